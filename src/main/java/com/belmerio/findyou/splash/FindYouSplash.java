package com.belmerio.findyou.splash;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.a.a.d;
import com.a.a.s;
import com.belmerio.findyou.BaseActivity;
import com.belmerio.findyou.MainActivity;
import com.belmerio.findyou.R;

public class FindYouSplash extends BaseActivity {
	private ImageView titleView;
	ImageView logoView;
	private RelativeLayout container;
	/** The animations start on the first focus only, so the main screen is opened once. */
	private boolean animationStarted;

	/**
	 * Finishing keeps back navigation from returning to the splash; the transition override
	 * follows startActivity and finish so it applies to this switch.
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
			final s animatorRotate = s
					.a(logoView, "rotationY", 0f, 360f)
					.a(3000);
			animatorRotate.a(new EndToMainListener(this));
			final s animatorShowLogo = s
					.a(logoView, "alpha", 0, 1)
					.a(500);
			final d animatorSet = new d();
			animatorSet.a(animatorRotate, animatorShowLogo);

			// title 开始的位置
			final int containerHeight = container.getHeight();
			// Example: a container 1000 px high and a title 100 px high give a start of 450
			// (centred) and an end of 880, which is 20 px above the bottom.
			final float yBeginLocation = (containerHeight - titleView.getHeight()) / 2.0f;
			// title 结束的位置
			final float yEndLocation = containerHeight - titleView.getHeight() - 20;
			// 动画持续 1 秒钟
			final s animatorStartShowTitle = s
					.a(titleView, "y", yBeginLocation, yBeginLocation)
					.a(1000);
			final s animatorEndShowTitle = s
					.a(titleView, "y", yBeginLocation, yEndLocation)
					.a(2000);
			animatorEndShowTitle.a(new ShowTitleListener(this, animatorSet));
			animatorStartShowTitle.a(new StartTitleAnimatorListener(this, animatorEndShowTitle));
			// Only the first title step is started here. Each listener's b starts the next step:
			// title slide, then logo set, then main activity.
			animatorStartShowTitle.a();
		}
	}
}
