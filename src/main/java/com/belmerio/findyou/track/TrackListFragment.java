/*
 * Fragment listing one phone number's tracks from either the local database (mode 1) or SMS (mode
 * 2). A button flips the source, a tap selects a row and a swipe deletes one. The host activity
 * must implement both track listener interfaces, which onAttach checks. Views and adapter are
 * bound in onActivityCreated, so refresh can only run after it. tracks, mode, selectedIndex and
 * pendingIndex are package-private because the item-click and delete-dialog listeners read and
 * write them.
 */
package com.belmerio.findyou.track;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belmerio.androidUtils.view.OnPositionChangedListener;
import com.belmerio.androidUtils.view.SwipingListView;
import com.belmerio.findyou.R;

import java.util.Collections;
import java.util.List;

public class TrackListFragment extends Fragment implements
        View.OnClickListener, OnPositionChangedListener {

    private final static String TAG = TrackListFragment.class.getSimpleName();
    private Button changeTrackButton;
    private SwipingListView trackList;
    private TextView messageView;

    private String phoneNumber;
    /**
     * Replaced on each refresh; null until the first one.
     */
    List<Track> tracks;
    TrackAdapter adapter;
    OnTrackSelectedListener trackSelectedListener;
    private OnTrackModeChangedListener modeChangedListener;

    // 1：本地记录，2：短信
    int mode = 1;
    /**
     * Row index of the current selection, -1 for none; kept in step when rows are removed.
     */
    int selectedIndex = -1;
    /**
     * Selection saved at the start of a swipe, so DeleteCancelListener can put it back after
     * reload clears it.
     */
    int pendingIndex = -1;


    /**
     * Shows the message instead of the list when show is true. A mode other than 1 or 2 keeps
     * whatever text the message already had.
     */
    private void showEmptyState(boolean show) {
        Log.d(TAG, "show=" + show);
        if (show) {
            int strId = 0;
            if (1 == mode) {
                strId = R.string.no_history_track;
            } else if (2 == mode) {
                strId = R.string.no_sms_track;
            }
            if (strId > 0) {
                messageView.setText(strId);
            }
        }
        messageView.setVisibility(show ? View.VISIBLE : View.GONE);
        trackList.setVisibility(!show ? View.VISIBLE : View.GONE);
    }


    public int getMode() {
        return mode;
    }

    /**
     * 删除列表中的 track item
     */
    @Override
    public void onPositionChanged(int position) {
        Log.d(TAG, "onDismiss");
        // Out-of-range positions do nothing. The selection is saved first because the removal
        // below may shift or clear it.
        if (position >= 0 && position < tracks.size()) {
            pendingIndex = selectedIndex;
            // In mode 1 the dialog only decides the database delete; the row itself is removed
            // below without waiting for an answer. SMS tracks in mode 2 stay in the list.
            if (1 == mode) {
                final Track track = tracks.get(position);
                View titleView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.findyou_alertdialog_title, null);
                TextView textView = (TextView) titleView.findViewById(R.id.title);
                textView.setText(R.string.confirm_operation);
                View view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.findyou_alertdialog_simple_contentview, null);
                textView = (TextView) view.findViewById(R.id.message);
                textView.setText(R.string.sure_to_delete);
                new AlertDialog.Builder(getActivity())
                        .setView(view)
                        .setCustomTitle(titleView)
                        .setPositiveButton(android.R.string.ok, new DeleteConfirmListener(this, track))
                        .setNegativeButton(android.R.string.cancel, new DeleteCancelListener(this))
                        .show();
            } else if (2 == mode) {
                Toast.makeText(getActivity(), R.string.sms_track_cannot_deleted, Toast.LENGTH_SHORT).show();
                return;
            }

            tracks.remove(position);
            // Keeps the selection on the same track. With row 3 selected, removing row 1 gives 2,
            // removing row 3 gives -1, and removing row 5 leaves 3.
            if (position == selectedIndex) {
                selectedIndex = -1;
            } else if (position < selectedIndex) {
                selectedIndex--;
            }
            adapter.notifyDataSetChanged();
            Log.d(TAG, "onDismiss end.");
        }
    }

    /**
     * @param phoneNumber 电话号码，不能为null或者空串
     * @param trackFrom   track 来源，2：从短信获得，其他：从本地数据获得
     * @param index       当前选中的索引，-1：表示未选中
     */
    public void refresh(String phoneNumber, int trackFrom, int index) {
        Log.d(TAG, "refresh");
        // A null number leaves everything as it was.
        if (phoneNumber != null) {
            this.phoneNumber = phoneNumber;
            selectedIndex = index;
            // Any trackFrom other than 2 falls through to the local database.
            switch (trackFrom) {
                case 2:
                    mode = 2;
                    tracks = TrackUtils.loadSmsTracks(getActivity(), this.phoneNumber);
                    changeTrackButton.setText(R.string.change_track_from_his);
                    break;
                case 1:
                default:
                    mode = 1;
                    tracks = Track.loadAll(getActivity(), this.phoneNumber);
                    changeTrackButton.setText(R.string.change_track_from_sms);
                    break;
            }

            // 按时间倒序排序
            Collections.sort(tracks, new TrackTimeComparator());
            // The listener gets trackFrom as passed, not the normalised mode.
            modeChangedListener.onModeChanged(trackFrom);
            adapter.notifyDataSetChanged();

            trackList.setSelection(selectedIndex);
            showEmptyState(tracks.isEmpty());
        }
    }

    /**
     * Reloads the current source and clears the selection to -1.
     */
    public void reload() {
        refresh(this.phoneNumber, mode, -1);
    }

    /**
     * Does nothing before the first refresh, while tracks is still null.
     */
    public void clearTracks() {
        if (tracks != null) {
            tracks.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        // Views are looked up on the activity, not on this fragment's inflated view.
        changeTrackButton = (Button) activity.findViewById(R.id.change_track_from);
        trackList = (SwipingListView) activity.findViewById(R.id.track_list);
        messageView = (TextView) activity.findViewById(R.id.message);
        trackList.setOnItemClickListener(new TrackItemClickListener(this));
        changeTrackButton.setOnClickListener(this);
        trackList.setOnDismissCallback(this);
        adapter = new TrackAdapter(this, getActivity());
        trackList.setAdapter(adapter);
    }

    /**
     * Throws ClassCastException at attach time if the activity lacks either listener interface, so
     * the failure shows here rather than at the first callback.
     */
    @Override
    public void onAttach(Activity activity) {
        Log.d(TAG, "onAttach");
        super.onAttach(activity);
        try {
            trackSelectedListener = (OnTrackSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnTrackSelectedListener");
        }
        try {
            modeChangedListener = (OnTrackModeChangedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnTrackFromChangedListener");
        }
    }

    @Override
    public void onClick(View v) {
        // Flips between mode 1 and mode 2 and reloads with no selection.
        if (v == changeTrackButton) {
            int modeToChange = 0;
            if (1 == mode) {
                modeToChange = 2;
            } else if (2 == mode) {
                modeToChange = 1;
            }
            refresh(phoneNumber, modeToChange, -1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_your_track, container, false);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected");
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
    }
}
