/*
 * Turns the PDUs in an SMS broadcast intent's "pdus" extra into SmsMessage objects, one per PDU
 * and in order, and returns null when the intent has no extras.
 */
package com.belmerio.androidUtils.sms;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class SmsUtils {
    public static final SmsMessage[] getSmsMessages(Intent intent) {
        SmsMessage[] msgs = null;
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            Object[] pdus = (Object[])bundle.get("pdus");
            msgs = new SmsMessage[pdus.length];

            for (int i = 0; i < msgs.length; i++) {
                msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
            }
        }

        return msgs;
    }
}
