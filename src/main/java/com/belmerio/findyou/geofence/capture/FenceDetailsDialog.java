/*
 * Shows one stored fence, found by its database id, and lets the user choose entry or exit mode, a
 * duration in days, hours and minutes, and SMS or e-mail delivery. The send button builds a
 * listener with FenceCommandFactory and runs it. For SMS it goes through a warning dialog first;
 * for e-mail it runs straight away. The three duration text views hold the current value: the
 * pickers are loaded from them when opened and written back on confirm, and sendFence parses them.
 * The send button is disabled while the picker panel is showing.
 */
package com.belmerio.findyou.geofence.capture;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.belmerio.findyou.R;
import com.belmerio.findyou.command.dialog.DialogBuilder;
import com.belmerio.findyou.geofence.GeoFence;
import com.belmerio.findyou.location.FenceCommandFactory;
import com.belmerio.findyou.settings.SettingsDialogs;

public class FenceDetailsDialog extends DialogBuilder implements DialogInterface.OnClickListener, View.OnClickListener {
    private GeoFence fence;
    /**
     * Passed unchanged to FenceCommandFactory.
     */
    private String target;

    private Context context;
    private TextView fenceIdView, statusView, daysView, hoursView, minsView, sendTypeView;
    private NumberPicker dayPicker, hourPicker, minutePicker;
    private Button setDurButton;
    private LinearLayout fenceIdLayout, statusLayout, durationLayout, setDurLayout, sendTypeLayout;

    /**
     * Starts as exit mode in fillFields; tapping the status row flips it.
     */
    private boolean exitMode;
    // 1: SMS, 2: e-mail
    private int sendType = 1;

    /**
     * onRetry is called just before sendFence when the positive button is pressed.
     */
    private RetryCallback sendListener;
    private ConfirmCallback cancelListener;
    /**
     * Notified when the fence-id row is tapped, just before this dialog dismisses itself.
     */
    private DismissCallback fenceIdListener;

    public FenceDetailsDialog(Context context, String target, int fenceId) {
        super(context);
        this.context = context;
        this.target = target;
        // The lookup may return nothing. fillFields and sendFence both check for a null fence.
        this.fence = GeoFence.findById(this.context, fenceId);
        initViews();
    }

    private void setExitMode(boolean exitMode) {
        this.exitMode = exitMode;
        statusView.setText(this.exitMode ? R.string.exit_geo_fence : R.string.entry_geo_fence);
    }

    private void setSendType(int type) {
        this.sendType = type;
        // Any value other than 2 is shown as SMS.
        final int resId = 2 == sendType ? R.string.send_by_email : R.string.send_by_sms;
        sendTypeView.setText(context.getString(resId));
    }

    private void initViews() {
        final View view = LayoutInflater.from(context).inflate(R.layout.view_cmd_add_fence_details, null);
        setContentView(view);
        fenceIdView = (TextView) view.findViewById(R.id.fence_id);
        statusView = (TextView) view.findViewById(R.id.request_status);
        daysView = (TextView) view.findViewById(R.id.dur_days);
        hoursView = (TextView) view.findViewById(R.id.dur_hours);
        minsView = (TextView) view.findViewById(R.id.dur_mins);
        sendTypeView = (TextView) view.findViewById(R.id.send_type);
        setDurButton = (Button) view.findViewById(R.id.btn_set_dur);
        fenceIdLayout = (LinearLayout) view.findViewById(R.id.layout_fence_id);
        statusLayout = (LinearLayout) view.findViewById(R.id.layout_request_status);
        durationLayout = (LinearLayout) view.findViewById(R.id.layout_duration);
        setDurLayout = (LinearLayout) view.findViewById(R.id.layout_set_dur);
        sendTypeLayout = (LinearLayout) view.findViewById(R.id.layout_send_type);

        dayPicker = (NumberPicker) view.findViewById(R.id.value_day);
        hourPicker = (NumberPicker) view.findViewById(R.id.value_hour);
        minutePicker = (NumberPicker) view.findViewById(R.id.value_minute);

        // Limits the pickers to 0–30 days, 0–23 hours and 0–59 minutes.
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(30);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);

        fenceIdLayout.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
        durationLayout.setOnClickListener(this);
        sendTypeLayout.setOnClickListener(this);
        setDurButton.setOnClickListener(this);

        // The casts pick the DialogInterface overload, because this class implements both
        // click-listener types.
        setMenu(R.string.send_command, (DialogInterface.OnClickListener) this);
        setMenu2(android.R.string.cancel, (DialogInterface.OnClickListener) this);
        setTitle(R.string.command_add_fence);
        setIconRes(R.drawable.ic_action_fence);
        fillFields();
    }

    /**
     * Defaults are exit mode, 0 days 1 hour 0 minutes, and SMS. When there is no fence, no field
     * is set.
     */
    private void fillFields() {
        if (fence != null) {
            fenceIdView.setText(fence.getName());
            setExitMode(true);
            daysView.setText(String.valueOf(0));
            hoursView.setText(String.valueOf(1));
            minsView.setText(String.valueOf(0));
            setSendType(sendType);
        }
    }

    /**
     * Switches between 1 (SMS) and 2 (e-mail).
     */
    private void toggleSendType() {
        if (1 == sendType) {
            sendType = 2;
        } else {
            sendType = 1;
        }
        setSendType(sendType);
    }

    private void openDurationPicker() {
        // Send stays disabled until confirmDuration turns it back on.
        setPositiveEnabled(false);
        durationLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.out_to_left));
        durationLayout.setVisibility(View.GONE);
        setDurLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.in_from_right));
        setDurLayout.setVisibility(View.VISIBLE);
        // The pickers start from the values shown, so reopening the panel keeps the last confirmed
        // duration.
        dayPicker.setValue(Integer.valueOf(daysView.getText().toString()));
        hourPicker.setValue(Integer.valueOf(hoursView.getText().toString()));
        minutePicker.setValue(Integer.valueOf(minsView.getText().toString()));
    }

    private void confirmDuration() {
        daysView.setText(String.valueOf(dayPicker.getValue()));
        hoursView.setText(String.valueOf(hourPicker.getValue()));
        minsView.setText(String.valueOf(minutePicker.getValue()));

        setDurLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.out_to_right));
        setDurLayout.setVisibility(View.GONE);
        durationLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.in_from_left));
        durationLayout.setVisibility(View.VISIBLE);
        setPositiveEnabled(true);
    }

    private void sendFence() {
        if (fence == null) {
            Toast.makeText(context, R.string.no_geofence_to_send, Toast.LENGTH_SHORT).show();
        } else {
            // Duration is converted to minutes. For example, 1 day 2 hours 30 minutes gives 1*24+2
            // = 26 hours, and 26*60+30 = 1590.
            int duration = Integer.valueOf(daysView.getText().toString()) * 24 + Integer.valueOf(hoursView.getText().toString());
            duration = duration * 60 + Integer.valueOf(minsView.getText().toString());

            final DialogInterface.OnClickListener listener = FenceCommandFactory.createSendListener(context,
                    target,
                    System.currentTimeMillis(),
                    fence,
                    exitMode,
                    sendType,
                    duration);

            // The SMS path hands the listener to the warning dialog. The e-mail path calls it
            // directly with a null dialog and BUTTON_POSITIVE.
            if (1 == sendType) {
                SettingsDialogs.showSmsCommandWarning(context, listener);
            } else { // email
                listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
            }
        }
    }

    public FenceDetailsDialog setFenceIdListener(DismissCallback listener) {
        this.fenceIdListener = listener;
        return this;
    }

    /**
     * Positive runs onRetry (if set) and then sendFence; negative runs onConfirm (if set). Other
     * buttons are ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (sendListener != null) {
                    sendListener.onRetry();
                }
                sendFence();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (cancelListener != null) {
                    cancelListener.onConfirm();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Tapping the fence-id row closes this dialog; the other rows change state in place.
     */
    @Override
    public void onClick(View view) {
        if (view == setDurButton) {
            confirmDuration();
        } else if (view == fenceIdLayout) {
            if (fenceIdListener != null) {
                fenceIdListener.onDismiss();
            }
            this.dismiss();
        } else if (view == durationLayout) {
            openDurationPicker();
        } else if (view == statusLayout) {
            setExitMode(!exitMode);
        } else if (view == sendTypeLayout) {
            toggleSendType();
        }
    }
}
