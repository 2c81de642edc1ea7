/*
 * Shows the stored white-list entries in a swipeable list and sends the user to add, edit or
 * delete them. onCreate makes this activity both the list's click listener and its dismiss
 * listener. loadAddresses then queries all entries into the addresses field and attaches an
 * AddressListAdapter, which reads that same field on every redraw. onResume queries again, so
 * entries added or changed on the add and update screens appear when the user returns. A swipe
 * removes the row at once and opens a confirm dialog: its OK listener deletes the entry from
 * storage, and its cancel listener queries again to restore the row.
 */
package com.belmerio.findyou.findme;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belmerio.androidUtils.view.OnPositionChangedListener;
import com.belmerio.androidUtils.view.SwipingListView;
import com.belmerio.findyou.BaseActivity;
import com.belmerio.findyou.R;
import com.belmerio.findyou.findme.client.AddAddressActivity;
import com.belmerio.findyou.findme.client.UpdateAddressActivity;
import com.belmerio.findyou.findme.client.WhiteList;
import com.belmerio.findyou.help.HelpWlAuthActivity;

import java.util.List;

public class FindMeActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnPositionChangedListener {
	final static String TAG = FindMeActivity.class.getSimpleName();

	private SwipingListView listView = null;
	/**
	 * Shared with AddressListAdapter, which reads it directly for the count, the items and the
	 * rows, so replacing this list and then notifying the adapter is enough to redraw.
	 */
	List<WhiteList> addresses = null;
	AddressListAdapter adapter = null;

	private void openAddAddress() {
		Intent intent = new Intent(this, AddAddressActivity.class);
		startActivity(intent);
	}


	/**
	 * position indexes into addresses, so it must line up with the adapter's rows. The update
	 * screen receives only the entry id under "white_list_id" and loads the entry itself.
	 */
	private void openUpdateAddress(int position) {
		Intent intent = new Intent();
		intent.setClass(this, UpdateAddressActivity.class);
		intent.putExtra("white_list_id", addresses.get(position).getId());
		startActivity(intent);
	}

	/**
	 * Must run after listView is found in onCreate. The adapter keeps no copy of the data and
	 * reads addresses from this activity.
	 */
	private void loadAddresses() {
		addresses = new WhiteList().query(this, null);

		adapter = new AddressListAdapter(this, this);
		listView.setAdapter(adapter);

	}

	/**
	 * Called from onResume, from CancelDeleteListener and after a failed delete, so it relies on
	 * loadAddresses having already created adapter.
	 */
	final void refreshAddresses() {
		addresses = new WhiteList().query(this, null);
		adapter.notifyDataSetChanged();
	}

	private void openHelp() {
		Intent intent = new Intent(this, HelpWlAuthActivity.class);
		startActivity(intent);
	}

	@Override
	public void onPositionChanged(int position) {
		Log.d(TAG, "onDismiss");
		// Positions outside the current list are ignored; for example, with 3 entries left, a
		// callback for position 3 does nothing.
		if (position >= 0 && position < addresses.size()) {
			final WhiteList address = addresses.get(position);
			// A dialog to confirm delete operation
			View title = LayoutInflater.from(this).inflate(R.layout.findyou_alertdialog_title, null);
			TextView tv = (TextView) title.findViewById(R.id.title);
			tv.setText(R.string.confirm_operation);

			View view = LayoutInflater.from(this).inflate(R.layout.findyou_alertdialog_simple_contentview, null);
			TextView tv1 = (TextView) view.findViewById(R.id.message);
			tv1.setText(getString(R.string.sure_delete) + "\"" + address.getNumber() + "\"?");

			new AlertDialog.Builder(this).setView(view)
					.setCustomTitle(title)
					.setPositiveButton(android.R.string.ok, new DeleteConfirmListener(this, address))
					.setNegativeButton(android.R.string.cancel, new CancelDeleteListener(this))
					.setOnCancelListener(new CancelDeleteListener(this))
					.show();
			// remove from list
			addresses.remove(position);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findme);
		setTitle(R.string.client_white_list);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

		listView = (SwipingListView) findViewById(R.id.address_list);
		listView.setOnItemClickListener(this);
		listView.setOnDismissCallback(this);
		// Runs before onResume, which queries once more through refreshAddresses.
		loadAddresses();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.wl_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openUpdateAddress(position);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.help:
			openHelp();
			break;
		case R.id.new_wl:
			openAddAddress();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshAddresses();
	}
}
