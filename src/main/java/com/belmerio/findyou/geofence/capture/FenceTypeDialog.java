/*
 * Bottom-aligned chooser for how a new fence is made: capture, circle, polygon or cancel. Each
 * button tells its matching listener, if there is one, and then closes the dialog. Capture is
 * reported only when the dialog was given a non-null map.
 */
package com.belmerio.findyou.geofence.capture;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.belmerio.findyou.R;
import com.belmerio.findyou.command.dialog.DialogBuilder;

public class FenceTypeDialog extends DialogBuilder implements View.OnClickListener {
    Button captureButton, circleButton, polygonButton, cancelButton;
    /**
     * Only checked for null, to decide whether capture may be reported.
     */
    private BaiduMap map;
    private Context context;

    private CircleFenceListener circleListener;
    private PolygonFenceListener polygonListener;
    private CaptureFenceListener captureListener;

    public FenceTypeDialog(Context context, BaiduMap map) {
        super(context);
        this.map = map;
        this.context = context;
        initViews();
    }

    private void initViews() {
        final View view = LayoutInflater.from(context).inflate(R.layout.view_select_new_fence_type, null);
        setContentView(view);

        captureButton = (Button) view.findViewById(R.id.capture_fence);
        circleButton = (Button) view.findViewById(R.id.circle_fence);
        polygonButton = (Button) view.findViewById(R.id.polygon_fence);
        cancelButton = (Button) view.findViewById(R.id.cancel);

        captureButton.setOnClickListener(this);
        circleButton.setOnClickListener(this);
        polygonButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        setGravity(Gravity.BOTTOM);
    }

    public FenceTypeDialog setCaptureListener(CaptureFenceListener listener) {
        this.captureListener = listener;
        return this;
    }

    public FenceTypeDialog setCircleListener(CircleFenceListener listener) {
        this.circleListener = listener;
        return this;
    }

    public FenceTypeDialog setPolygonListener(PolygonFenceListener listener) {
        this.polygonListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v == circleButton) {
            if (circleListener != null) {
                circleListener.onCircleSelected();
            }
            dismiss();
        } else if (v == polygonButton) {
            if (polygonListener != null) {
                polygonListener.onPolygonSelected();
            }
            dismiss();
        } else if (v == captureButton) {
            // Without a map the capture choice is dropped, but the dialog still closes.
            if (map != null && captureListener != null) {
                captureListener.onCaptureSelected();
            }
            dismiss();
        } else if (v == cancelButton) {
            dismiss();
        }
    }
}
