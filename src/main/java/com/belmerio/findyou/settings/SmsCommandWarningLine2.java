/*
 * A fixed row for the payment warning dialog: number "2" and its message text, under the keys
 * SettingsDialogs reads.
 */
package com.belmerio.findyou.settings;

import android.content.Context;

import com.belmerio.findyou.R;

import java.util.HashMap;

/**
 * 付费短信指令信息
 *
 */
class SmsCommandWarningLine2 extends HashMap<String, String>
{
    SmsCommandWarningLine2(Context context)
    {
        super();
        this.put("line_num", "2");
        this.put("line_msg", context.getString(R.string.payment_warning_for_sms_command_content_2));
    }
}
