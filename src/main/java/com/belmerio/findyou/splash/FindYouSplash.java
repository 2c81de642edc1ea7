/*
 * Splash screen that plays a chained animation once and then opens the main screen. On first
 * window focus it holds the title at vertical center for one second and slides it toward the
 * bottom for two. It then shows the logo, spinning it while fading it in. The end of the spin
 * starts the main activity, and each step is started by the previous step's listener.
 */
package com.belmerio.findyou.splash;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belmerio.findyou.BaseActivity;
import com.belmerio.findyou.MainActivity;
import com.belmerio.findyou.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class FindYouSplash extends BaseActivity {
	private ImageView titleView;
	ImageView logoView;
	private RelativeLayout container;
	/** The animations start on the first focus only, so the main screen is opened once. */
	private boolean animationStarted;

	/**
	 * Runs when the logo spin ends. Finishing keeps the splash off the back stack, and the fade
	 * transition is set right after the switch.
	 */
	final void startMainActivity() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findyou_splash);
		logoView = (ImageView) findViewById(R.id.logo);
		titleView = (ImageView) findViewById(R.id.findyoufindyou);
		container = (RelativeLayout) findViewById(R.id.container);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && !animationStarted) {
			animationStarted = true;
			final ObjectAnimator animatorRotate = ObjectAnimator
					.ofFloat(logoView, "rotationY", 0f, 360f)
					.setDuration(3000);
			// The spin is the longer of the two logo animators, so its end marks the end of the
			// set.
			animatorRotate.addListener(new EndToMainListener(this));
			final ObjectAnimator animatorShowLogo = ObjectAnimator
					.ofFloat(logoView, "alpha", 0, 1)
					.setDuration(500);
			final AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.playTogether(animatorRotate, animatorShowLogo);

			// title 开始的位置
			final int containerHeight = container.getHeight();
			// Heights are read here rather than in onCreate, where layout has not run and
			// getHeight gives 0. For a container 800 px tall and a title 100 px tall, the title
			// starts at y=350 and ends at y=680.
			final float yBeginLocation = (containerHeight - titleView.getHeight()) / 2.0f;
			// title 结束的位置
			final float yEndLocation = containerHeight - titleView.getHeight() - 20;
			// 动画持续 1 秒钟
			final ObjectAnimator animatorStartShowTitle = ObjectAnimator
					.ofFloat(titleView, "y", yBeginLocation, yBeginLocation)
					.setDuration(1000);
			final ObjectAnimator animatorEndShowTitle = ObjectAnimator
					.ofFloat(titleView, "y", yBeginLocation, yEndLocation)
					.setDuration(2000);
			animatorEndShowTitle.addListener(new ShowTitleListener(this, animatorSet));
			animatorStartShowTitle.addListener(new StartTitleAnimatorListener(this, animatorEndShowTitle));
			// Only the first title step is started here. Each listener's onAnimationEnd starts the next
			// step: title slide, then logo set, then main activity.
			animatorStartShowTitle.start();
		}
	}
}
