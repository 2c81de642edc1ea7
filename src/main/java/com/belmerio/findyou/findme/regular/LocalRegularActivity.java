package com.belmerio.findyou.findme.regular;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belmerio.findyou.BaseActivity;
import com.belmerio.findyou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The regular location schedules this phone keeps, each with its requester and due time. A tap
 * asks to remove one: its alarm is cancelled and it is dropped.
 */
public class LocalRegularActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	List<LocalRegular> regulars = new ArrayList<LocalRegular>();
	private LocalRegularAdapter adapter;

	final void refresh() {
		regulars = LocalRegular.findAll(this);
		adapter.notifyDataSetChanged();
	}

	final void remove(LocalRegular regular) {
		RegularAlarmReceiver.cancel(this, regular);
		regular.delete(this);
		refresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_regular);
		setTitle(R.string.local_regular_title);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

		ListView listView = (ListView) findViewById(R.id.regular_list);
		listView.setEmptyView(findViewById(R.id.regular_empty));
		adapter = new LocalRegularAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LocalRegular regular = regulars.get(position);
		new AlertDialog.Builder(this)
				.setTitle(R.string.confirm_operation)
				.setMessage(getString(R.string.local_regular_remove, adapter.requesterText(regular)))
				.setPositiveButton(android.R.string.ok, new RemoveConfirmListener(this, regular))
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
