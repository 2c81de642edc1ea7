/*
 * Dialog content for starting a fence capture: it lets the user choose a capture interval and only
 * allows capture while GPS is on. The interval lives as text in intervalText, starting at 5.
 * showIntervalPicker and confirmInterval swap that row with a 1 to 20 NumberPicker and copy the
 * chosen value back. On capture the text is parsed and handed to the IntervalListener; on cancel
 * the CancelListener is told. Both paths then dismiss the dialog.
 */
package com.belmerio.findyou.geofence.capture;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belmerio.androidUtils.gps.LocationUtils;
import com.belmerio.findyou.R;
import com.belmerio.findyou.command.dialog.DialogBuilder;

public class CaptureFenceView extends DialogBuilder implements View.OnClickListener {
    private static final String logTag = CaptureFenceView.class.getSimpleName();

    /**
     * Kept after construction because inflating, color lookups, animation loading and the GPS
     * check all need it.
     */
    private Context context;

    private Button captureButton;
    private Button cancelButton;
    private TextView statusText;
    private LinearLayout intervalLayout;
    private TextView intervalText;
    private LinearLayout pickerLayout;
    private NumberPicker intervalPicker;
    private Button setButton;

    private IntervalListener intervalListener;
    private CancelListener cancelListener;

    public CaptureFenceView(Context context){
        super(context);
        this.context = context;

        init();
    }

    private void init(){
        View layout = LayoutInflater.from(context).inflate(R.layout.view_start_to_capture_fence, null);
        setContentView(layout);

        statusText = (TextView) layout.findViewById(R.id.open_status);
        captureButton = (Button) layout.findViewById(R.id.capture_fence);
        cancelButton = (Button) layout.findViewById(R.id.cancel);
        intervalLayout = (LinearLayout) layout.findViewById(R.id.layout_capture_interval);
        intervalText = (TextView) layout.findViewById(R.id.capture_interval_value);
        // intervalText is the only store of the chosen interval: showIntervalPicker and the
        // capture click both parse it back with Integer.valueOf, so it must always hold a plain
        // decimal integer.
        intervalText.setText(String.valueOf(5));
        pickerLayout = (LinearLayout) layout.findViewById(R.id.layout_set_value);
        intervalPicker = (NumberPicker) layout.findViewById(R.id.number_value);
        setButton = (Button) layout.findViewById(R.id.btn_set);

        intervalLayout.setOnClickListener(this);
        setButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The status text is clickable so the user can turn GPS on elsewhere and tap it to
        // recheck, since GPS state is only read here and on that tap.
        statusText.setOnClickListener(this);

        // Sets the initial enabled state of the capture button before the dialog is shown.
        refreshGpsState();
    }

    /**
     * With GPS off the capture button is disabled and greyed out, so its click branch cannot run.
     * The status text also switches to the prompt to open GPS, shown in the error color.
     */
    private void refreshGpsState(){
        //GPS开启时才能采样。
        boolean open = LocationUtils.isGpsEnabled(context);
        captureButton.setEnabled(open);
        captureButton.setTextColor(context.getResources().getColor(open ? R.color.content_text : R.color.light_grey));
        statusText.setText(open? R.string.prepare_to_capture_fence : R.string.open_gps_for_capture_fence);
        statusText.setTextColor(context.getResources().getColor(open? R.color.content_text : R.color.error_text));
    }

    private void showIntervalPicker(){
        intervalLayout.setVisibility(View.GONE);
        intervalLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.out_to_left));
        pickerLayout.setVisibility(View.VISIBLE);
        pickerLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.in_from_right));
        // The range is set before the value so the current interval is checked against 1 to 20.
        // For example, a text of "5" opens the picker on 5.
        intervalPicker.setMaxValue(20);
        intervalPicker.setMinValue(1);
        intervalPicker.setValue(Integer.valueOf(intervalText.getText().toString()));
    }

    /**
     * Copies the picker value back into intervalText, for example 7 becomes "7", so a later
     * capture click reports 7. It then animates the picker out and the interval row back in,
     * reversing showIntervalPicker.
     */
    private void confirmInterval(){
        int interval = intervalPicker.getValue();
        intervalText.setText(String.valueOf(interval));

        pickerLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.out_to_right));
        pickerLayout.setVisibility(View.GONE);
        intervalLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.in_from_left));
        intervalLayout.setVisibility(View.VISIBLE);
    }

    //////////////////////////////////////////public interface//////////////////////////////////////

    public CaptureFenceView setCancelListener(CancelListener listener){
        cancelListener = listener;
        return this;
    }

    public CaptureFenceView setIntervalListener(IntervalListener listener){
        intervalListener = listener;
        return this;
    }

    ////////////////////////////////////////override methods/////////////////////////////////////////

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields stored in init. The interval is parsed
        // only when a listener exists, and the dialog is dismissed whether or not one is set.
        if(v == captureButton){
            if(intervalListener != null){
                int interval = Integer.valueOf(intervalText.getText().toString());
                Log.d(logTag, "interval=" + interval);
                intervalListener.onIntervalSet(interval);
            }
            dismiss();
        } else if(v == statusText){
            refreshGpsState();
        } else if(v == cancelButton){
            if(cancelListener != null){
                cancelListener.onCancel();
            }
            dismiss();
        } else if(v == intervalLayout){
            showIntervalPicker();
        } else if(v == setButton){
            confirmInterval();
        }
    }
}
