package com.belmerio.androidUtils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * A ListView whose rows are swiped out sideways. A row swiped past half its width, or flung, slides
 * off, collapses, and then the OnPositionChangedListener gets its position; a shorter swipe slides
 * it back. Touches are ignored while a row is animating.
 */
public class SwipingListView extends ListView {
	boolean animating = false;
	OnPositionChangedListener onPositionChangedListener = null;
	View dismissView = null;
	int dismissPosition = INVALID_POSITION;

	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	private long animationTime;

	private float downX;
	private float downY;
	private boolean swiping = false;
	private View downView = null;
	private int downPosition = INVALID_POSITION;
	private VelocityTracker velocityTracker = null;
	private int originalHeight = 0;
	private int originalLayoutHeight = 0;

	public SwipingListView(Context context) {
		super(context);
		init(context);
	}

	public SwipingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SwipingListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();
		minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		animationTime = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
	}

	public void setOnDismissCallback(OnPositionChangedListener listener) {
		this.onPositionChangedListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (animating) {
			return true;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			touchDown(ev);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
			// the row under the finger gets a cancel, so no click or press state fires
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (animating) {
			return true;
		}

		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchDown(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (velocityTracker != null) {
				velocityTracker.addMovement(ev);
			}
			if (swiping || startsSwipe(ev)) {
				downView.setTranslationX(ev.getRawX() - downX);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (swiping) {
				velocityTracker.addMovement(ev);
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				finishSwipe(ev.getActionMasked() == MotionEvent.ACTION_UP, ev.getRawX() - downX,
						velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
				clearTouch();
				return true;
			}
			clearTouch();
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void touchDown(MotionEvent ev) {
		clearTouch();
		downX = ev.getRawX();
		downY = ev.getRawY();
		downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
		if (downPosition != INVALID_POSITION) {
			downView = getChildAt(downPosition - getFirstVisiblePosition());
			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(ev);
		}
	}

	/**
	 * True once the finger has moved further sideways than the touch slop and than up or down.
	 */
	private boolean startsSwipe(MotionEvent ev) {
		float dx = ev.getRawX() - downX;
		float dy = ev.getRawY() - downY;
		if (downView != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
			swiping = true;
			requestDisallowInterceptTouchEvent(true);
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		return swiping;
	}

	private void finishSwipe(boolean released, float dx, float velocityX, float velocityY) {
		int width = getWidth();
		boolean dismiss = released && (Math.abs(dx) > width / 2 || (Math.abs(velocityX) >= minFlingVelocity
				&& Math.abs(velocityX) > Math.abs(velocityY) && (velocityX < 0) == (dx < 0)));

		animating = true;
		if (dismiss) {
			dismissView = downView;
			dismissPosition = downPosition;
			ObjectAnimator slide = ObjectAnimator.ofFloat(downView, "translationX", dx < 0 ? -width : width);
			slide.setDuration(animationTime);
			slide.addListener(new LeftOpenEndListener(this));
			slide.start();
		} else {
			ObjectAnimator back = ObjectAnimator.ofFloat(downView, "translationX", 0);
			back.setDuration(animationTime);
			back.addListener(new ResetFlagListener(this));
			back.start();
		}
	}

	private void clearTouch() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
		swiping = false;
		downView = null;
		downPosition = INVALID_POSITION;
	}

	/**
	 * Collapses the swiped-out row; DeleteEndListener then restores it and reports the position.
	 */
	void performDismiss(View view, int position) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		originalHeight = view.getHeight();
		originalLayoutHeight = lp.height;

		ValueAnimator collapse = ValueAnimator.ofInt(originalHeight, 1);
		collapse.setDuration(animationTime);
		collapse.addUpdateListener(new HeightUpdateListener(this, lp, view));
		collapse.addListener(new DeleteEndListener(this, position));
		collapse.start();
	}

	/**
	 * Puts the dismissed row back to its place and size so the list can reuse it.
	 */
	void resetViews() {
		if (dismissView != null) {
			dismissView.setTranslationX(0);
			ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
			lp.height = originalLayoutHeight;
			dismissView.setLayoutParams(lp);
		}
		dismissView = null;
		dismissPosition = INVALID_POSITION;
	}
}
