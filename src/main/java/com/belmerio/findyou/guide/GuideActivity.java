/*
 * Shows a one-time full-screen guide image over an activity in a PopupWindow and uses GuideStore
 * to remember which guides were dismissed. computeOffsets runs in onCreate to find the content
 * view and the vertical offsets that position the popup. showGuide uses those offsets each time
 * window focus is gained, and onDestroy dismisses any popup still showing.
 */
package com.belmerio.findyou.guide;

import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belmerio.findyou.BaseActivity;
import com.belmerio.findyou.R;

public class GuideActivity extends BaseActivity {
	private static final String TAG = GuideActivity.class.getSimpleName();
	private int guideResId = 0;
	PopupWindow popupWindow;
	private View contentView;
	private int actionBarOffset;
	private int fullOffset;
	
	public void showGuide(int resId, String key, boolean fullScreen) {
		if(resId > 0) {
			// The stored key is the runtime class name, plus an underscore and the given key when
			// one is passed, so the same guide key in two activities is tracked separately.
			key = getClass().getName() + ((null == key) ? "" : "_" + key);
			
			if(GuideStore.hasSeen(this, key)) {
				Log.d(TAG, "view guided before");
			} else {
				Log.d(TAG, "show guide");
				
				Display display = getWindowManager().getDefaultDisplay();
				
				View guideView = getLayoutInflater().inflate(R.layout.guide_view, null);
				ImageView i_see = (ImageView) guideView.findViewById(R.id.i_see);
				i_see.setOnClickListener(new GuideClickListener(this, key));
				guideView.setBackgroundResource(resId);
				
				// A previous popup is dismissed first so that repeated focus changes do not stack
				// guides.
				if(popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				
				popupWindow = new PopupWindow(guideView, display.getWidth(), display.getHeight());
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setFocusable(true);
				
				// showAsDropDown places the popup below the content view, and the negative offset
				// moves it up to the top of the screen or to just below the action bar.
				int offset = fullScreen ? fullOffset : actionBarOffset;
				popupWindow.showAsDropDown(contentView, 0, offset);
			}
		}
	}
	
	public void showDefaultGuide(boolean fullScreen) {
		showGuide(guideResId, null, fullScreen);
	}
	
	protected void computeOffsets() {
		contentView = getWindow().getDecorView().findViewById(android.R.id.content);
		
		TypedArray attrs = obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
		int actionBarSize = (int) attrs.getDimension(0, 0);
		attrs.recycle();
		// The action bar height is counted unless an action bar exists and is hidden.
		int actionBarHeight = getActionBar() == null || getActionBar().isShowing() ? actionBarSize : 0;
		
		Rect rect = new Rect();
		contentView.getWindowVisibleDisplayFrame(rect);
		
		Display display = getWindowManager().getDefaultDisplay();
		// For example, a 1920 px display with visible frame top 75 and action bar 168 gives
		// actionBarOffset -1677 and fullOffset -1845.
		actionBarOffset = -(display.getHeight() - actionBarHeight - rect.top);
		fullOffset = -(display.getHeight() - rect.top);
	}
	
	public int getFullOffset() {
		return fullOffset;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		computeOffsets();
	}
	
	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
		// Dismissing the popup here keeps it from outliving its window.
		if(popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Log.d(TAG, "onWindowFocusChanged");
		super.onWindowFocusChanged(hasFocus);
		
		// Runs each time focus is gained; GuideStore keeps a dismissed guide from showing again.
		if(hasFocus) {
			showDefaultGuide(false);
		}
	}
}
