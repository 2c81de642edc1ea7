/*
 * Lists the stored fence ids, sorted with CollatorComparator, with each row showing the id and its
 * type. Tapping a row looks up that fence, passes it and the row position to the select listener,
 * and dismisses. The menu buttons either tell the new-fence listener and close, or open
 * GeoFenceListActivity and close. onItemClick indexes fenceIds by row position, so the rows must
 * be built from the list in its sorted order.
 */
package com.belmerio.findyou.geofence.capture;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.belmerio.androidUtils.sort.CollatorComparator;
import com.belmerio.findyou.R;
import com.belmerio.findyou.command.dialog.DialogBuilder;
import com.belmerio.findyou.geofence.GeoFence;
import com.belmerio.findyou.geofence.GeoFenceListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FenceListDialog extends DialogBuilder implements DialogInterface.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Sorted in place by loadFences, and kept so that a row position can be turned back into an
     * id.
     */
    private List<String> fenceIds;
    private ListView listView;
    private Context context;

    NewFenceListener newFenceListener;
    private FenceListCancelListener cancelListener;
    private FenceSelectListener itemSelectListener;

    public FenceListDialog(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        final View view = LayoutInflater.from(context).inflate(R.layout.view_fence_list, null);
        setContentView(view);
        setMenu(R.drawable.ic_action_new, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newFenceListener != null) {
                    newFenceListener.onNewFence();
                }
                dismiss();
            }
        });
        setMenu2(R.drawable.ic_action_edit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFenceEditor();
                dismiss();
            }
        });
        setTitle(R.string.select_fence);
        listView = (ListView) view.findViewById(R.id.fence_list);
        listView.setOnItemClickListener(this);
        setMenu2(android.R.string.cancel, this);
        loadFences();
    }

    private void loadFences() {
        // Each map's "fence_id" and "fence_type" keys are bound to the row views of the same ids
        // by the adapter below.
        fenceIds = GeoFence.getFenceIds(context);
        // Sorting comes before the rows are built, so row n shows fenceIds.get(n).
        Collections.sort(fenceIds, new CollatorComparator());
        final List<Map<String, Object>> fences = new ArrayList<Map<String, Object>>();
        for (String fenceId : fenceIds) {
            Map<String, Object> fenceItem = new HashMap<String, Object>();
            fenceItem.put("fence_id", fenceId);
            fenceItem.put("fence_type", GeoFence.getFenceType(context, fenceId));
            fences.add(fenceItem);
        }
        SimpleAdapter adapter = new SimpleAdapter(context,
                fences,
                R.layout.fence_list_item,
                new String[]{"fence_id", "fence_type"},
                new int[]{R.id.fence_id, R.id.fence_type});
        listView.setAdapter(adapter);
    }

    /**
     * Starts GeoFenceListActivity from this dialog's context.
     */
    final void openFenceEditor() {
        final Intent intent = new Intent(context, GeoFenceListActivity.class);
        context.startActivity(intent);
    }

    public FenceListDialog setItemSelectListener(FenceSelectListener listener) {
        this.itemSelectListener = listener;
        return this;
    }

    public FenceListDialog setNewFenceListener(NewFenceListener listener) {
        this.newFenceListener = listener;
        return this;
    }

    /**
     * Only the negative button is handled; it calls onFenceListCancelled when a cancel listener is
     * set.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                if (cancelListener != null) {
                    cancelListener.onFenceListCancelled();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemSelectListener != null) {
            final String fenceId = fenceIds.get(position);
            final GeoFence fence = GeoFence.findByFenceId(context, fenceId);
            itemSelectListener.onFenceSelected(this, fence, position);
            dismiss();
        }
    }
}
