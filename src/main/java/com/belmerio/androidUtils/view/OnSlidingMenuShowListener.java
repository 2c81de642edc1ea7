/*
 * Receives from SlidingLayout each menu's target state when a slide starts, and its new open state
 * when the slide completes.
 */
package com.belmerio.androidUtils.view;

public interface OnSlidingMenuShowListener {
    /**
     * 侧标状态改变事件
     *
     * @param visible 如果可见则为true。
     */
    public void onLeftMenuStateChanged(boolean visible);

    public void onRightMenuStateChanged(boolean visible);

    /**
     * 侧标动画事件。
     *
     * @param visible 如果可见就为true。
     */
    public void onLeftMenuAnimating(boolean visible);

    public void onRightMenuAnimating(boolean visible);
}
