/*
 * Builds and shows a long-duration toast with a custom view: a padded vertical layout holding the
 * message and, when subMessage is non-null, a second line below it. Colors, background and text
 * size come from resource ids given to the constructor. setMessage returns the builder for
 * chaining, and each call to show builds new views.
 */
package com.belmerio.androidUtils.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastBuilder {
    Context context;
    int backgroundResId;
    int textColorResId;
    int textSizeResId;
    String message;
    String subMessage;

    /**
     * Initialize the toast.
     *
     * @param context           The context this toast will be placed in.
     * @param backgroundResId   Resource id of the background.
     * @param textColorResId    Resource id of the text color this toast will use. 
     * @param textSizeResId     Resource id of the text size, or 0 for 14sp.
     */
    public ToastBuilder(Context context, int backgroundResId, int textColorResId, int textSizeResId) {
        this.context = context;
        this.backgroundResId = backgroundResId;
        this.textColorResId = textColorResId;
        this.textSizeResId = textSizeResId;
    }

    public ToastBuilder setMessage(String message) {
        this.message = message;

        return this;
    }

    public void show() {
        LinearLayout txtVwWrapper = new LinearLayout(this.context);

        // Padding and margins are raw pixel values, not scaled for density.
        txtVwWrapper.setPadding(20, 10, 20, 10);
        txtVwWrapper.setOrientation(LinearLayout.VERTICAL);
        txtVwWrapper.setBackgroundResource(backgroundResId);

        // The wrapper asks for full size with 50-pixel side margins.
        LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        wrapperParams.setMargins(50, 0, 50, 0);
        txtVwWrapper.setLayoutParams(wrapperParams);

        int textColor = this.context.getResources().getColor(this.textColorResId);
        // A text size resource of 0 keeps the default size of 14sp.
        int sizeUnit = textSizeResId == 0 ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX;
        // getDimension already returns pixels scaled for the device, so a non-zero resource is
        // applied in PX to avoid scaling it twice. For example, a 16sp dimension on a device with
        // scale 2 yields 32.0, drawn as 32px.
        float textSize = textSizeResId == 0 ? 14.0f : this.context.getResources().getDimension(textSizeResId);

        // 创建内容
        TextView txtViewMessage = new TextView(this.context);

        txtViewMessage.setText(message);
        txtViewMessage.setTextColor(textColor);
        txtViewMessage.setTextSize(sizeUnit, textSize);

        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        txtViewMessage.setLayoutParams(messageParams);
        txtVwWrapper.addView(txtViewMessage);

        // 创建子内容
        if (this.subMessage != null) {
            // The sub-message reuses the message's color and size, with a 5-pixel top margin
            // between the two lines.
            TextView txtViewSubMessage = new TextView(this.context);

            txtViewSubMessage.setText(this.subMessage);
            txtViewSubMessage.setTextColor(this.context.getResources().getColor(this.textColorResId));
            txtViewSubMessage.setTextSize(sizeUnit, textSize);

            LinearLayout.LayoutParams subMessageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            subMessageParams.setMargins(0, 5, 0, 0);
            txtViewSubMessage.setLayoutParams(subMessageParams);
            txtVwWrapper.addView(txtViewSubMessage);
        }

        // 创建显示信息
        Toast messageToast = new Toast(this.context);

        messageToast.setDuration(Toast.LENGTH_LONG);
        // The wrapper is the toast's whole view, so no default toast layout is used.
        messageToast.setView(txtVwWrapper);
        messageToast.show();
    }
}
