/*
 * A fixed row for the payment warning dialog: number "5" and its message text, under the keys
 * SettingsDialogs reads.
 */
package com.belmerio.findyou.settings;

import android.content.Context;

import com.belmerio.findyou.R;

import java.util.HashMap;

/**
 * 付费短信返回提示信息
 *
 */
class SmsResponseWarningLine5 extends HashMap<String, String>
{
    SmsResponseWarningLine5(Context context)
    {
        super();
        this.put("line_num", "5");
        this.put("line_msg", context.getString(R.string.payment_warning_for_sms_response_content_5));
    }
}
