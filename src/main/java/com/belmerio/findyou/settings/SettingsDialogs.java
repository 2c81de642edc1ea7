/*
 * Shows payment warnings before SMS actions, or skips them once they have been accepted. Each show
 * method first checks its MapPrefs acceptance flag, and if it is set, the caller's positive
 * listener runs at once. Otherwise it builds numbered message lines as maps with "line_num" and
 * "line_msg" keys and hands them to showPaymentWarning. That method inflates one row per map and
 * wraps the positive listener so a ticked check box stores the acceptance under the given key.
 */
package com.belmerio.findyou.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmerio.findyou.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Payment Warning dialogs
 */
public class SettingsDialogs {
    private static final String       TAG = SettingsDialogs.class.getSimpleName();
    
    /**
     * 显示付费信息
     * @param context
     * @param prefKeyResId
     * @param title
     * @param messageList
     * @param positiveListen
     * @param negListen
     */
    public static final void showPaymentWarning(Context context, int prefKeyResId, String title, List<Map<String, String>> messageList, DialogInterface.OnClickListener positiveListen, DialogInterface.OnClickListener negListen)
    {
        // show throws BadTokenException when the context's window is no longer valid, for example
        // after its activity has finished. The exception is caught and logged, so the dialog is
        // simply not shown.
        try {
    
            // 窗口布局
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.findyou_warning_prompt_alert_view, null);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.message_view);
            
            // 设置布局大小
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params);
            
            // 填入 信息内容
            for(Map<String, String> map : messageList)
            {
                // Rows appear in list order; the line numbers in the maps are only labels and do
                // not sort anything.
                addWarningLine (context, layout, map.get("line_num"), map.get("line_msg"));
            }
    
            // 窗口标题
            View titleLayout = LayoutInflater.from(context).inflate(R.layout.findyou_alertdialog_title, null);
            TextView titleView = (TextView) titleLayout.findViewById(R.id.title);
            titleView.setText(title);
            
            // 下次不再显示项
            CheckBox lineDoNotShowAgain = (CheckBox) view.findViewById(R.id.accept_from_now_on);
            
            // 创建按钮对话窗口
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Both callers pass a null negative listener, so that button only dismisses the
            // dialog.
            builder.setView(view)
                    .setCustomTitle(titleLayout)
                    .setPositiveButton(R.string.accept_and_continue, new AcceptPaymentClickListener(positiveListen, lineDoNotShowAgain, context, prefKeyResId))
                    .setNegativeButton(R.string.reject_and_cancel, negListen)
                    .show();
        
            
        } catch ( WindowManager.BadTokenException be){
            Log.d(TAG, "BadTokenException");
            be.printStackTrace();
        }
    }
    
    /**
     * 显示SMS指令的付费提示
     * @param context
     * @param positiveListen
     */
    public static final void showSmsCommandWarning(Context context, DialogInterface.OnClickListener positiveListen)
    {

        if (MapPrefs.isAcceptPaymentForSmsCommand(context))
        {
            // With no dialog shown, the listener receives a null dialog and 0 as the button, so a
            // listener passed here must not depend on either.
            positiveListen.onClick(null, 0);
        }
        else
        {
            List<Map<String, String>> lines = new ArrayList<Map<String, String>>();
            lines.add(new SmsCommandWarningLine1(context));
            lines.add(new SmsCommandWarningLine2(context));
            lines.add(new SmsCommandWarningLine3(context));
            lines.add(new SmsCommandWarningLine4(context));
            
            SettingsDialogs.showPaymentWarning(
                    context,
                    R.string.key_accept_payment_for_sms_command,
                    context.getString(R.string.payment_warning_for_sms_command_title),
                    lines,
                    positiveListen,
                    null);
        }

    }
    
    
    /**
     * 添加一行信息
     * @param lineNum
     * @param lineMsg
     */
    private static final void addWarningLine(Context context,
            LinearLayout layout, String lineNum, String lineMsg) {

        // A null context or layout adds no row.
        if ((context != null) && (layout != null)) {
            LayoutInflater inf = LayoutInflater.from(context);
            View view = inf
                    .inflate(R.layout.findyou_alertdialog_line_item_contentview, null);
            TextView tv = (TextView) view.findViewById(R.id.line_num);
            if (tv != null) {
                // The number gets a period and a space, so "3" shows as "3. ", and a missing key
                // shows as "null. ".
                tv.setText(new StringBuilder(String.valueOf(lineNum)).append(". ").toString());
            }
            tv = (TextView) view.findViewById(R.id.line_message);
            if (tv != null) {
                tv.setText(lineMsg);
            }
            layout.addView(view);
        }
    }

    /**
     * 显示SMS指令返回的付费提示
     * @param context
     * @param positiveListen
     */
    public static final void showSmsResponseWarning(Context context, DialogInterface.OnClickListener positiveListen)
    {
        if (MapPrefs.isAcceptPaymentForSmsResponse(context))
        {
            positiveListen.onClick(null, 0);
        }
        else
        {
            List<Map<String, String>> lines = new ArrayList<Map<String, String>>();
            // The first four lines come from the WarningLine classes; only the fifth is specific
            // to SMS responses.
            lines.add(new WarningLine1(context));
            lines.add(new WarningLine2(context));
            lines.add(new WarningLine3(context));
            lines.add(new WarningLine4(context));
            lines.add(new SmsResponseWarningLine5(context));
            
            SettingsDialogs.showPaymentWarning(
                    context,
                    R.string.key_accept_payment_for_sms_response,
                    context.getString(R.string.payment_warning_for_sms_response_title),
                    lines,
                    positiveListen,
                    null);
        }
    }

    

}
