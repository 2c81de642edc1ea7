/*
 * Reacts to the outcome of sending a command by email, keyed on the integer in cmd_result_extra.
 * With 1 it shows a success toast and stores a CommandSent record; with 2 it opens the email
 * settings screen. With 3 it opens an editor for the address matching cmd_address_extra, and with
 * 0 it shows a failure toast; any other value does nothing.
 */
package com.belmerio.findyou.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.belmerio.androidUtils.view.ToastBuilder;
import com.belmerio.findyou.R;
import com.belmerio.findyou.address.Address;
import com.belmerio.findyou.address.AddressEditor;
import com.belmerio.findyou.command.CommandSent;
import com.belmerio.findyou.command.CommandType;
import com.belmerio.findyou.email.MyEmailSettingActivity;

public class CommandResultReceiver extends BroadcastReceiver {

  private static final String tag = CommandResultReceiver.class.getSimpleName();

  private void openEmailSettings(Context context) {
    // A broadcast receiver's context is not an activity, so NEW_TASK is needed to start an
    // activity from it.
    context.startActivity(new Intent(context, MyEmailSettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  private void showAddress(Context context, String phone) {
    Address addr = Address.findByNumber(context, phone);
    AddressEditor addrView = new AddressEditor(context, addr);
    addrView.show();
  }

  @Override
  public void onReceive(Context context, Intent i) {
    Log.d(tag, "onReceive");
    // If the result extra is missing it defaults to 0, so the failure branch runs.
    int result = i.getIntExtra("cmd_result_extra", 0);
    Long time = i.getLongExtra("cmd_time_extra", 0L);
    String sn = i.getStringExtra("cmd_address_extra");
    String cmd = i.getStringExtra("cmd_cmd_extra");
    String desc = i.getStringExtra("cmd_desc_extra");
    String code = i.getStringExtra("cmd_code_extra");
    StringBuilder sb = new StringBuilder();
    // This suffix is shared by the success and failure toasts: the description in quotes. A null
    // description shows as the text null.
    sb.append(": \"").append(desc).append("\"");
    if (1 == result) {
      if (CommandType.RETURN_LOCATION.getCode().equals(code)) {
        sb.append("\n").append(context.getString(R.string.pls_check_gps_network));
      }
      Toast.makeText(context, context.getString(R.string.command_sent_by_email_successful)
              + sb.toString(), Toast.LENGTH_LONG).show();
      // The stored record keeps the time, address and command extras; if the time extra is
      // missing, it is stored as 0.
      CommandSent rec = new CommandSent(time, sn, cmd, true, false);
      rec.insert(context);
    } else if (2 == result) {
      openEmailSettings(context);
    } else if (3 == result) {
      String number = i.getStringExtra("cmd_address_extra");
      showAddress(context, number);
    } else if (result == 0) {
      new ToastBuilder(context, R.drawable.my_toast_bg, R.color.yellow, 0)
              .setMessage(context.getString(R.string.command_sent_by_email_failed) + sb.toString())
              .show();
    }
  }

}
