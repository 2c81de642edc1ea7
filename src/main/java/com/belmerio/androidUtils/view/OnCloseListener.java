/*
 * Callback that SlidingLayout runs once, when a menu slide finishes.
 */
package com.belmerio.androidUtils.view;

public interface OnCloseListener {
    /**
     * 侧标动画结束后的回调事件。
     */
    public void onClosed();
}
