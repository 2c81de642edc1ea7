/*
 * A fixed row for the payment warning dialog: number "3" and its message text, under the keys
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
class SmsCommandWarningLine3 extends HashMap<String, String>
{
    SmsCommandWarningLine3(Context context)
    {
        super();
        this.put("line_num", "3");
        this.put("line_msg", context.getString(R.string.payment_warning_for_sms_command_content_3));
    }
}
