package com.belmerio.findyou.command.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Collects a dialog's title, icon, message, content view, buttons and window placement, and builds
 * the AlertDialog when it is shown. setMenu/setMenu2/setNeutralButton with a label set the
 * positive, negative and neutral buttons, which close the dialog after their listener; with a
 * drawable and a View listener they put an icon action in the title bar, which does not close it.
 */
public class DialogBuilder {
	private final Context context;
	private Dialog dialog;

	private int titleRes;
	private int iconRes;
	private CharSequence message;
	private View contentView;

	private int positiveRes, negativeRes, neutralRes;
	private DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener;

	private int menuIconRes, menuIconRes2;
	private View.OnClickListener menuListener, menuListener2;

	private int gravity = Gravity.NO_GRAVITY;
	private float dimAmount = -1f;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	public DialogBuilder setTitle(int resId) {
		titleRes = resId;
		return this;
	}

	public DialogBuilder setIconRes(int resId) {
		iconRes = resId;
		return this;
	}

	public DialogBuilder setMessage(CharSequence message) {
		this.message = message;
		return this;
	}

	public DialogBuilder setContentView(View view) {
		contentView = view;
		return this;
	}

	public DialogBuilder setMenu(int labelRes, DialogInterface.OnClickListener listener) {
		positiveRes = labelRes;
		positiveListener = listener;
		return this;
	}

	public DialogBuilder setMenu2(int labelRes, DialogInterface.OnClickListener listener) {
		negativeRes = labelRes;
		negativeListener = listener;
		return this;
	}

	public DialogBuilder setNeutralButton(int labelRes, DialogInterface.OnClickListener listener) {
		neutralRes = labelRes;
		neutralListener = listener;
		return this;
	}

	public DialogBuilder setMenu(int drawableRes, View.OnClickListener listener) {
		menuIconRes = drawableRes;
		menuListener = listener;
		return this;
	}

	public DialogBuilder setMenu2(int drawableRes, View.OnClickListener listener) {
		menuIconRes2 = drawableRes;
		menuListener2 = listener;
		return this;
	}

	public DialogBuilder setGravity(int gravity) {
		this.gravity = gravity;
		return this;
	}

	public DialogBuilder setDimAmount(float amount) {
		dimAmount = amount;
		return this;
	}

	public void setPositiveEnabled(boolean enabled) {
		if (dialog instanceof AlertDialog) {
			Button button = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
			if (button != null) {
				button.setEnabled(enabled);
			}
		}
	}

	/**
	 * The dialog last shown; it stays set after dismiss().
	 */
	public Dialog getDialog() {
		return dialog;
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public Dialog show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (menuListener != null || menuListener2 != null) {
			builder.setCustomTitle(buildTitleBar());
		} else {
			if (titleRes != 0) {
				builder.setTitle(titleRes);
			}
			if (iconRes != 0) {
				builder.setIcon(iconRes);
			}
		}
		if (message != null) {
			builder.setMessage(message);
		}
		if (contentView != null) {
			builder.setView(contentView);
		}
		if (positiveRes != 0) {
			builder.setPositiveButton(positiveRes, positiveListener);
		}
		if (negativeRes != 0) {
			builder.setNegativeButton(negativeRes, negativeListener);
		}
		if (neutralRes != 0) {
			builder.setNeutralButton(neutralRes, neutralListener);
		}
		dialog = builder.create();
		// The step dialogs sit over the map: a tap on the map must not close them unanswered.
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		if (gravity != Gravity.NO_GRAVITY) {
			window.setGravity(gravity);
		}
		if (dimAmount >= 0f) {
			window.setDimAmount(dimAmount);
		}
		dialog.show();
		return dialog;
	}

	private View buildTitleBar() {
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		bar.setPadding(pad, pad / 2, pad / 2, pad / 2);
		TextView title = new TextView(context);
		title.setTextAppearance(context, android.R.style.TextAppearance_Large);
		if (titleRes != 0) {
			title.setText(titleRes);
		}
		if (iconRes != 0) {
			title.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
		}
		bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		addTitleAction(bar, menuIconRes, menuListener);
		addTitleAction(bar, menuIconRes2, menuListener2);
		return bar;
	}

	private void addTitleAction(LinearLayout bar, int drawableRes, View.OnClickListener listener) {
		if (listener != null) {
			ImageButton button = new ImageButton(context);
			button.setImageResource(drawableRes);
			button.setOnClickListener(listener);
			bar.addView(button);
		}
	}
}
