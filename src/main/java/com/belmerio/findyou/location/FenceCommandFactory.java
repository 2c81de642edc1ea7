package com.belmerio.findyou.location;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;
import com.belmerio.findyou.command.CommandSendListener;
import com.belmerio.findyou.command.CommandType;
import com.belmerio.findyou.findme.commandhandler.GeoFenceCommand;
import com.belmerio.findyou.findme.commandhandler.RegularCommand;
import com.belmerio.findyou.geofence.GeoFence;
import com.belmerio.findyou.geofence.GeoFencePoint;

import java.util.List;

/**
 * Builds the send listeners of the commands sent from the fence dialog and the command history.
 */
public class FenceCommandFactory {
	
	/**
	 * The remove request for the regular command with that id, sent by SMS; extras ride in the
	 * result intents only.
	 */
	public static DialogInterface.OnClickListener createCommand(Context context, String phone, long time, String regularId, Bundle extras) {
		RegularCommand command = new RegularCommand(phone, regularId, true, 0, 0, 0, new boolean[7], 0, 0, false);
		return new CommandSendListener(context, CommandType.RETURN_LOCATION_REGULAR, phone, time, command, extras, 1);
	}
	
	/**
	 * The fence with its points (a circle's centre only), watched for exit (status 2) or entry
	 * (status 1) during the duration; send type 1 is SMS, 2 e-mail.
	 */
	public static DialogInterface.OnClickListener createSendListener(Context context, String target, long time,
			GeoFence fence, boolean exitMode, int sendType, int durationMins) {
		List<LatLng> points = GeoFencePoint.loadPoints(context, fence.getId());
		GeoFenceCommand command = new GeoFenceCommand(target, fence.getId(), exitMode ? GeoFenceCommand.STATUS_EXIT : GeoFenceCommand.STATUS_ENTRY, durationMins,
				fence.getType(), fence.getRadius(), points);
		return new CommandSendListener(context, CommandType.GEO_FENCE, target, time, command, null, sendType);
	}
}
