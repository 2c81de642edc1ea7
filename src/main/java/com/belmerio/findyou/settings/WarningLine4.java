package com.belmerio.findyou.settings;

import android.content.Context;

import com.belmerio.findyou.R;

import java.util.HashMap;

/**
 * Row map for warning line 4, read through its line_num and line_msg keys.
 */
class WarningLine4 extends HashMap<String, String> {
	WarningLine4(Context context) {

		super();
		put("line_num", "4");
		put("line_msg",
				context.getString(R.string.payment_warning_for_sms_response_content_4));
	}
}
