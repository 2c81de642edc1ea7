package com.belmerio.findyou.settings;

import android.content.Context;

import com.belmerio.findyou.R;

import java.util.HashMap;

/**
 * Row map for warning line 2, read through its line_num and line_msg keys.
 */
class WarningLine2 extends HashMap<String, String> {
	WarningLine2(Context context) {
		super();
		put("line_num", "2");
		put("line_msg",
				context.getString(R.string.payment_warning_for_sms_response_content_2));
	}
}
