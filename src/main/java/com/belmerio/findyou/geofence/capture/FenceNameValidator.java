/*
 * Name check used by CreateFenceDialog: returning true lets that dialog close, and false keeps it
 * open.
 */
package com.belmerio.findyou.geofence.capture;

public interface FenceNameValidator {
    boolean validate(String name);
}
