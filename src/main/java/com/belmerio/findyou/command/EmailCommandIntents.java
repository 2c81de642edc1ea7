/*
 * Builds the broadcast intent that reports an emailed command's result, using the same extra keys
 * the command receivers read. It also carries the numeric result as cmd_result_extra. The intent
 * is returned plain, with no PendingIntent wrapping.
 */
package com.belmerio.findyou.command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class EmailCommandIntents {
	
	public static Intent newEmailSentIntent(Context context, long time,
			String sentTo, String commandText, String desc,
			String commandCode, int resultCode, Bundle bundle) {
		
		Intent intent = new Intent("com.belmerio.findyou.command.EMAIL_CMD_SENT");
		intent.putExtra("cmd_time_extra", time);
		intent.putExtra("cmd_address_extra", sentTo);
		intent.putExtra("cmd_cmd_extra", commandText);
		intent.putExtra("cmd_desc_extra", desc);
		intent.putExtra("cmd_code_extra", commandCode);
		intent.putExtra("cmd_result_extra", resultCode);
		intent.putExtra("cmd_bundle_extra", bundle);
		
		return intent;
	}
}
