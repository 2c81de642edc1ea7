/*
 * Reads SMS rows from the Android SMS content provider for one folder, newest first, optionally
 * filtered to one phone number, and turns each row into a map of address, person, body, date and
 * type. The folder comes from mode, and the number is reduced to its local form by PhoneUtils
 * before matching.
 */
package com.belmerio.androidUtils.sms;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.belmerio.androidUtils.phone.PhoneUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsQuery {
    public static final List<Map<String, Object>> querySms(Context context, int mode, String number) {
        String prefix = "content://sms/";

        switch (mode) {
            case 1:
                prefix += "inbox";

                break;

            case 2:
                prefix += "outbox";

                break;

            case 3:
                prefix += "sent";

                break;

            case 4:
                prefix += "draft";

                break;

            default:
                break;
        }

        List<Map<String, Object>> smsList = new ArrayList<Map<String, Object>>();
        ContentResolver cr = context.getContentResolver();
        String[] projection = new String[] { "_id", "address", "person", "body", "date", "type" };
        // The leading wildcard lets an address stored with or without a prefix match:
        // "+85212345678" becomes the pattern "%12345678", which matches both "+85212345678" and
        // "12345678". A null number queries with no selection.
        Cursor cur = cr.query(Uri.parse(prefix), projection,
                (number == null ? null : "address LIKE ?"),
                (number == null ? null : new String[] { "%" + PhoneUtils.stripCountryCodes(number) }), "date desc");

        if (cur.moveToFirst()) {
            int idx_name = cur.getColumnIndex("person");
            int idx_address = cur.getColumnIndex("address");
            int idx_body = cur.getColumnIndex("body");
            int idx_date = cur.getColumnIndex("date");
            int idx_type = cur.getColumnIndex("type");

            do {
                Map<String, Object> sms = new HashMap<String, Object>();
                String name = cur.getString(idx_name);
                String address = cur.getString(idx_address);
                String body = cur.getString(idx_body);
                // The date column is read as a string and parsed, so a non-numeric value throws
                // NumberFormatException.
                long date = Long.parseLong(cur.getString(idx_date));
                int t = cur.getInt(idx_type);
                String type = "";

                // Type 1 maps to "received", 2 to "sent", and any other value to an empty string.
                switch (t) {
                    case 1:
                        type = "received";

                        break;

                    case 2:
                        type = "sent";

                        break;

                    default:
                        break;
                }

                sms.put("address", address);
                // Null person and body become empty strings, while address is stored as returned.
                sms.put("person", name == null ? "" : name);
                sms.put("body", body == null ? "" : body);
                sms.put("date", date);
                sms.put("type", type);
                smsList.add(sms);
            } while (cur.moveToNext());
        }

        cur.close();

        return smsList;
    }
}
