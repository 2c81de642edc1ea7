/*
 * Mutable holder of a fence's id, name, type code and radius, with plain accessors and no checks.
 * Fields never set keep the Java defaults 0, null and 0.0.
 */
package com.belmerio.findyou.geofence;

/**
 * geo fence information holder.
 * can set data in setter and getter style.
 */
public class GeoFenceInfo {

  private int fenceId;
  private String fenceName;
  private int type;
  private double radius;

  public void setRadius(double radius) {
    this.radius = radius;
  }

  public void setFenceId(int fenceId) {
    this.fenceId = fenceId;
  }

  public void setFenceName(String fenceName) {
    this.fenceName = fenceName;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getFenceId() {
    return fenceId;
  }

  public String getFenceName() {
    return fenceName;
  }

  public int getType() {
    return type;
  }

  public double getRadius() {
    return radius;
  }

}
