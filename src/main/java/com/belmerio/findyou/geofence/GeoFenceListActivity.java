/*
 * Lists the stored geo-fences with their types and lets the user manage them. A tap opens
 * UpdateGeoFenceActivity with the fence id under "geo_fence_id_extra". A swipe removes the row at
 * once and asks for confirmation: OK deletes the fence (its points go with it), cancel queries
 * again to restore the row. onResume queries again, so a change made in the editor shows on return.
 */
package com.belmerio.findyou.geofence;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.belmerio.androidUtils.view.OnPositionChangedListener;
import com.belmerio.androidUtils.view.SwipingListView;
import com.belmerio.findyou.BaseActivity;
import com.belmerio.findyou.R;
import com.belmerio.findyou.command.dialog.DialogBuilder;

import java.util.List;

public class GeoFenceListActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnPositionChangedListener {
    static final String logTag = GeoFenceListActivity.class.getSimpleName();

    private SwipingListView listView;
    /**
     * Read by GeoFenceListAdapter on every redraw.
     */
    List<GeoFence> fences;
    GeoFenceListAdapter adapter;

    /**
     * Deletes the fence from storage; true when it was deleted.
     */
    final boolean removeFence(Context context, GeoFence fence) {
        return fence.delete(context);
    }

    final void onDeleteCancelled() {
        refreshFences();
    }

    private void refreshFences() {
        fences = GeoFence.findAll(this);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(logTag, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geo_fence_list);
        setTitle(R.string.geo_fence_list);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

        listView = (SwipingListView) findViewById(R.id.fence_list);
        listView.setOnItemClickListener(this);
        listView.setOnDismissCallback(this);
        fences = GeoFence.findAll(this);
        adapter = new GeoFenceListAdapter(this, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, UpdateGeoFenceActivity.class);
        intent.putExtra("geo_fence_id_extra", fences.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onPositionChanged(int position) {
        if (position >= 0 && position < fences.size()) {
            final GeoFence fence = fences.get(position);
            DialogBuilder builder = new DialogBuilder(this);
            builder.setTitle(R.string.confirm_operation);
            builder.setMessage(getString(R.string.sure_to_delete_fence, fence.getName()));
            builder.setMenu(android.R.string.ok, new GeoFenceDeleteListener(this, fence))
                    .setMenu2(android.R.string.cancel, new GeoFenceCancelDeleteListener(this)).show();
            fences.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshFences();
    }
}
