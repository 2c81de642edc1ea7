package com.belmerio.findyou.settings;

import android.content.Context;

import com.belmerio.findyou.R;

import java.util.HashMap;

/**
 * Row map for warning line 1, read through its line_num and line_msg keys.
 */
class WarningLine1 extends HashMap<String, String> {
	WarningLine1(Context context) {
		super();
		put("line_num", "1");
		put("line_msg",
				context.getString(R.string.payment_warning_for_sms_response_content_1));
	}
}
