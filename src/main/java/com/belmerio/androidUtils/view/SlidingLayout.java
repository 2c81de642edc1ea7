/*
 * Stacks a main content frame, a click-catching shade and optional left and right menu frames,
 * fills the frames with fragments, and slides the menus in and out. A menu is hidden by scrolling
 * its frame's content sideways by the frame's width. Opening or closing starts a 500 ms Scroller,
 * and computeScroll then advances it on each frame, fades the shade and flips the open flag near
 * the end. init must run before the menu setters, and a listener must be set first, because both
 * setters and computeScroll call it directly.
 */
package com.belmerio.androidUtils.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class SlidingLayout extends RelativeLayout {
    private View mainContainer;
    private View leftPanel;
    private View rightPanel;

    private View shadeView;
    /**
     * Holds a color resource id, not a color value; the default is black.
     */
    private int shadeColor = android.R.color.black;

    private Scroller leftScroller;
    private Scroller rightScroller;

    /**
     * Each animating flag is true from a setter call until the slide passes 99%; each open flag
     * keeps the old state until then.
     */
    private boolean leftAnimating = false;
    private boolean rightAnimating = false;
    private boolean leftOpen = false;
    private boolean rightOpen = false;
    /**
     * Each callback runs once when its slide completes and is then cleared; a later setter call
     * replaces a pending one.
     */
    private OnCloseListener leftCloseCallback;
    private OnCloseListener rightCloseCallback;

    private OnSlidingMenuShowListener listener;

    public SlidingLayout(Context context) {
        super(context);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only non-null fragments are placed, into the frames given ids 1, 2 and 3 in init; a null
     * manager does nothing.
     */
    private void replaceFragments(FragmentManager fManager, Fragment mainFragment, Fragment leftFragment, Fragment rightFragment) {
        if (fManager != null) {
            FragmentTransaction fTransaction = fManager.beginTransaction();

            if (leftFragment != null) {
                fTransaction = fTransaction.replace(2, leftFragment);
            }

            if (mainFragment != null) {
                fTransaction = fTransaction.replace(1, mainFragment);
            }

            if (rightFragment != null) {
                fTransaction = fTransaction.replace(3, rightFragment);
            }

            fTransaction.commit();
        }
    }

    /**
     * Maps elapsed time to a shade alpha between 0 and 0.5, rising while opening and falling while
     * closing. With duration 500 and time 250, both directions give 0.25; closing at time 0 gives
     * 0.5. Out-of-range results are clamped.
     */
    private void updateShadeAlpha(boolean open, int time, int duration) {
        float alpha = 0;

        if (open) {
            alpha = (time * 0.5f) / duration;
        } else {
            alpha = ((duration - time) * 0.5f) / duration;
        }

        if (alpha > 0.5f) {
            alpha = 0.5f;
        } else if (alpha < 0.0f) {
            alpha = 0.0f;
        }

        shadeView.setAlpha(alpha);
    }

    /**
     * True once more than 99% of the duration has passed; for 500 ms, that means time above 495.
     */
    private boolean isAnimationNearlyDone(int time, int duration) {
        return ((time * 1.0f) / duration) > 0.99f;
    }

    private void setShadeVisible(boolean visible) {
        shadeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化控件
     */
    public void init(FragmentManager fManager, Fragment mFragment, Fragment lFragment, Fragment rfragment, int leftMenuWidth, int rightMenuWidth) {
        // 创建主类标、左右内容的容器
        mainContainer = new FrameLayout(getContext());
        mainContainer.setId(1);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Children are added main first, then shade, then menus, each brought to front, so the
        // shade covers the content and the menus cover the shade.
        addView(mainContainer, params);

        // 创建阴影画板
        shadeView = new View(getContext());
        LayoutParams shadeParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addView(shadeView, shadeParams);
        shadeView.bringToFront();
        shadeView.setBackgroundColor(getResources().getColor(shadeColor));
        shadeView.setAlpha(0.0f);
        shadeView.setVisibility(View.GONE);
        shadeView.setOnClickListener(new ShadeClickListener(this));

        // 创建左边侧标
        if (lFragment != null) {
            leftPanel = new FrameLayout(getContext());
            leftPanel.setId(2);
            leftMenuWidth = leftMenuWidth >= 0 ? leftMenuWidth : 300;
            params = new LayoutParams(leftMenuWidth, LayoutParams.MATCH_PARENT);

            addView(leftPanel, params);
            leftPanel.bringToFront();
            // Scrolling by the full width moves the menu content out of the frame to the left, so
            // the menu starts hidden; opening scrolls it back to 0.
            leftPanel.scrollBy(leftMenuWidth, 0);
        }

        // 创建右边侧标
        if (rfragment != null) {
            rightPanel = new FrameLayout(getContext());
            rightPanel.setId(3);
            rightMenuWidth = rightMenuWidth >= 0 ? rightMenuWidth : 300;
            params = new LayoutParams(rightMenuWidth, LayoutParams.MATCH_PARENT);
            // The right frame is pinned to the parent's right edge, and its content is scrolled by
            // minus its width, out to the right.
            params.addRule(ALIGN_PARENT_RIGHT, TRUE);

            addView(rightPanel, params);
            rightPanel.bringToFront();
            rightPanel.scrollBy(-rightMenuWidth, 0);
        }

        // 替换容器里的主类标、左右侧标内容
        replaceFragments(fManager, mFragment, lFragment, rfragment);

        // 创建滚动对象
        leftScroller = new Scroller(getContext());
        rightScroller = new Scroller(getContext());
    }

    /**
     * 设置左侧标的开关
     */
    public void setLeftMenuOpen(boolean leftOpen) {
        setLeftMenuOpen(leftOpen, null);
    }

    /**
     * 设置左侧标的开关并设置回调。
     */
    public void setLeftMenuOpen(boolean leftOpen, OnCloseListener onCloseCallback) {
        // Runs only when the request differs from the committed flag. During a slide the flag
        // still holds the pre-slide state, so repeating the same request restarts the slide and
        // asking for the opposite does nothing.
        if ((leftOpen && !this.leftOpen) || (!leftOpen && this.leftOpen)) {
            int width = leftPanel.getWidth();
            int scrollY = leftPanel.getScrollY();

            // Width is 0 before the frame has been laid out; the frame is made visible and the
            // width is read again. leftPanel exists only if init got a left fragment.
            if (width == 0) {
                leftPanel.setVisibility(View.VISIBLE);
                width = leftPanel.getWidth();
            }

            if (leftOpen) {
                // Only one menu is open at a time: opening the left menu first starts closing the
                // right one.
                if (this.rightOpen) {
                    setRightMenuOpen(false);
                }

                // Opening scrolls x from width to 0 (for example 300 to 0) over 500 ms; closing
                // scrolls from 0 to width, and y is kept.
                leftScroller.startScroll(width, scrollY, -width, 0, 500);
            } else {
                leftScroller.startScroll(0, scrollY, width, 0, 500);
            }

            leftCloseCallback = onCloseCallback;

            this.leftAnimating = true;
            // Reports the target state, because leftOpen has not flipped yet.
            this.listener.onLeftMenuAnimating(!this.leftOpen);
            invalidate();
        }
    }

    /**
     * 判断左侧标是打开或关闭。
     *
     * @return 左侧标如果是打开状态则返回true，关闭状态返回false。
     */
    public boolean isLeftMenuOpen() {
        return this.leftOpen;
    }

    /**
     * 设置右侧标的开关。
     */
    public void setRightMenuOpen(boolean rightOpen) {
        setRightMenuOpen(rightOpen, null);
    }

    /**
     * 设置右侧标的开关并设置回调。
     */
    public void setRightMenuOpen(boolean rightOpen, OnCloseListener onCloseCallback) {
        // Mirrors the left setter with the signs reversed: opening scrolls x from -width to 0, and
        // closing scrolls from 0 to -width.
        if ((rightOpen && !this.rightOpen) || (!rightOpen && this.rightOpen)) {
            int width = rightPanel.getWidth();
            int scrollY = rightPanel.getScrollY();

            if (width == 0) {
                rightPanel.setVisibility(View.VISIBLE);
                width = rightPanel.getWidth();
            }

            if (rightOpen) {
                if (this.leftOpen) {
                    setLeftMenuOpen(false);
                }

                rightScroller.startScroll(-width, scrollY, width, 0, 500);
            } else {
                rightScroller.startScroll(0, scrollY, -width, 0, 500);
            }

            rightCloseCallback = onCloseCallback;

            this.rightAnimating = true;
            this.listener.onRightMenuAnimating(!this.rightOpen);
            invalidate();
        }
    }

    /**
     * 判断右侧标是打开或关闭。
     *
     * @return 右侧标如果是打开状态则返回true，关闭状态返回false。
     */
    public boolean isRightMenuOpen() {
        return this.rightOpen;
    }

    /**
     * 切换左侧标的开关状态
     */
    public void toggleLeftMenu() {
        setLeftMenuOpen(!leftOpen);
    }

    @Override
    public void computeScroll() {
        // On each frame, a running left slide moves the frame's content to the scroller's position
        // and keeps the frame visible.
        if ((leftScroller != null) && (!leftScroller.isFinished()) && leftScroller.computeScrollOffset()) {
            int currX = leftScroller.getCurrX();
            int currY = leftScroller.getCurrY();

            if (leftPanel != null) {
                leftPanel.scrollTo(currX, currY);
                leftPanel.setVisibility(View.VISIBLE);

                if (leftAnimating) {
                    updateShadeAlpha(!leftOpen, leftScroller.timePassed(), leftScroller.getDuration());
                }

                // Past 99% of the time, the slide counts as done: the flag flips, the listener
                // gets the new state, and the callback runs once and is cleared. Later frames
                // still move the frame but no longer change the shade or the flags.
                if (leftAnimating && isAnimationNearlyDone(leftScroller.timePassed(), leftScroller.getDuration())) {
                    // 动画结束，切换左侧标的开关状态
                    leftOpen = !leftOpen;
                    listener.onLeftMenuStateChanged(leftOpen);

                    if (leftCloseCallback != null) {
                        leftCloseCallback.onClosed();
                        leftCloseCallback = null;
                    }

                    leftAnimating = false;
                }
            }

            postInvalidate();
        }

        if ((rightScroller != null) && (!rightScroller.isFinished()) && rightScroller.computeScrollOffset()) {
            int currX = rightScroller.getCurrX();
            int currY = rightScroller.getCurrY();

            if (rightPanel != null) {
                rightPanel.scrollTo(currX, currY);
                rightPanel.setVisibility(View.VISIBLE);

                if (rightAnimating) {
                    updateShadeAlpha(!rightOpen, rightScroller.timePassed(), rightScroller.getDuration());
                }

                if (rightAnimating && isAnimationNearlyDone(rightScroller.timePassed(), rightScroller.getDuration())) {
                    rightOpen = !rightOpen;
                    listener.onRightMenuStateChanged(rightOpen);

                    if (rightCloseCallback != null) {
                        rightCloseCallback.onClosed();
                        rightCloseCallback = null;
                    }

                    rightAnimating = false;
                }
            }

            postInvalidate();
        }

        // The shade is shown only while a menu is open or sliding, so it catches taps only then.
        setShadeVisible((this.leftOpen || this.rightOpen || this.leftAnimating || this.rightAnimating));
    }

    /**
     * 切换右侧标的开关状态
     */
    public void toggleRightMenu() {
        setRightMenuOpen(!rightOpen);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnSlidingMenuShowListener(OnSlidingMenuShowListener listener) {
        this.listener = listener;
    }

    /**
     * 设置阴影颜色
     *
     * @param shadeColor 阴影颜色的资源id
     */
    public void setShadeBackground(int shadeColor) {
        // The id is read only in init, so this affects the shade only if called before init.
        this.shadeColor = shadeColor;
    }
}
