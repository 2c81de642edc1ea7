/*
 * Parcelable creator for CommandSent. Both interface methods delegate to public helpers that build
 * one record through CommandSent's Parcel constructor or allocate an empty array.
 */
package com.belmerio.findyou.command;

import android.os.Parcel;

class CommandSentCreator implements android.os.Parcelable.Creator<CommandSent> {

	@Override
	public CommandSent createFromParcel(Parcel source) {
		return createCommandSent(source);
	}

	@Override
	public CommandSent[] newArray(int size) {
		return newCommandSentArray(size);
	}
	
	public CommandSent[] newCommandSentArray(int size) {
		return new CommandSent[size];
	}

	public CommandSent createCommandSent(Parcel p) {
		return new CommandSent(p);
	}

}
