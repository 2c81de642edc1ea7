/*
 * Looks up the name, email and match-mode text views of one inflated list row once, when it is
 * built, and hands them out through getters. AddressListAdapter builds a new holder on every
 * getView call and fills these views from the entry at that position.
 */
package com.belmerio.findyou.findme;

import android.view.View;
import android.widget.TextView;

import com.belmerio.findyou.R;

final class AddressViewHolder {
    final FindMeActivity activity;
	private TextView nameView;
	private TextView emailView;
	private TextView matchModeView;
	
	public AddressViewHolder(FindMeActivity activity, View view) {
		this.activity = activity;
		this.nameView = (TextView) view.findViewById(R.id.name);
		this.emailView = (TextView) view.findViewById(R.id.email);
		this.matchModeView = (TextView) view.findViewById(R.id.match_mode);
	}
	

	public TextView getNameView() {
		return nameView;
	}
	
	public TextView getEmailView() {
		return emailView;
	}

	public TextView getMatchModeView() {
		return matchModeView;
	}

}
