/*
 * Static accessors over the default SharedPreferences for map, location, command, email and
 * payment-prompt settings. Each key is resolved from a string resource, the same resources
 * SettingsActivity uses to find its entries. Getters supply a fixed default when a key is unset.
 * Three integer getters also correct certain stored values and write the corrected value back.
 * Every setter uses commit, which writes synchronously and blocks the caller until storage
 * finishes.
 */
package com.belmerio.findyou.settings;

import android.content.Context;
import android.preference.PreferenceManager;

import com.belmerio.findyou.R;

/**
 * Map preferences
 */
public class MapPrefs {
    public static final float getMapZoom(Context context) {
        // An unset zoom reads as 14.0, and the value is returned as stored with no range check.
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(
                context.getString(R.string.key_map_zoom), 14.0f);
    }
    
    /**
     * 地图缩放比例
     * @param context
     * @param zoom
     */
    public static final void setMapZoom(Context context, float zoom) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putFloat(context.getString(R.string.key_map_zoom), zoom)
                .commit();
    }
    
    /**
     * 设定手机返回坐标的间隔次数
     * @param context
     * @param value
     */
    public static final void setReturnLocationTimes(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(context.getString(R.string.key_return_location_times), value)
                .commit();
    }

    /**
     * 设定布尔值项目
     * @param context
     * @param key
     * @param value
     */
    public static final void setBooleanPrefById(Context context, int key, boolean value) {
        // Takes a string resource id and resolves it to the key, unlike getBooleanPref, which
        // takes the key string itself.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(key), value)
                .commit();
    }

    
    /**
     * 指定定期邮箱检查指令
     * @param context
     * @param value
     */
    public static final void setPeriodicEmailCheckForCommand(Context context, boolean value) {
        MapPrefs.setBooleanPrefById(context, R.string.key_periodly_check_email_account_for_command, value);
    }
    
    /**
     * 获取当前bool项目
     * @param context
     * @param key
     * @return
     */
    public static final boolean getBooleanPref(Context context,
            String key) {
        // Any unset key reads as false. SettingsActivity uses this to set the state of every
        // checkbox it finds.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                key, false);
    }
    
    public static final float getMapRotate(Context context) {
        // An unset rotation reads as 0.0 and is returned without bounds.
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(
                context.getString(R.string.key_map_rotate), 0.0f);
    }
    
    /**
     * 地图旋转角度
     * @param context
     * @param rotate
     */
    public static final void setMapRotate(Context context, float rotate) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putFloat(context.getString(R.string.key_map_rotate), rotate)
                .commit();
    }
    
    /**
     * 手机返回坐标的时间间隔
     * @param context
     * @param value
     */
    public static final void setReturnLocationInterval(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(context.getString(R.string.key_return_location_interval), value)
                .commit();
    }

    /**
     * 设定仅在wifi下检查email
     * @param context
     * @param b
     */
    public static final void setCheckEmailOnlyWifi(Context context, boolean b) {
        MapPrefs.setBooleanPrefById(context, R.string.key_check_email_only_wifi, b);
    }
    
    /**
     * 设定指令超时时间
     * @param context
     * @param value
     */
    public static final void setCommandTimeOut(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(context.getString(R.string.key_command_time_out), value)
                .commit();
    }
    
    /**
     * 判断是否需要最精确的坐标信息
     * @param context
     * @return
     */
    public static final boolean isRequireExactLocation(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.key_require_exact_location), false);
    }

    /**
     * 获取手机返回坐标的间隔次数
     * 
     * @param context
     * @return
     */
    public static final int getReturnLocationTimes(Context context) {
        // An unset value reads as 3. Stored values are clamped into 2 to 30 and the clamped value
        // is saved, so a stored 45 returns 30 and writes 30 back, and a stored 1 returns 2.
        int value = PreferenceManager
                .getDefaultSharedPreferences(context).getInt(
                        context.getString(R.string.key_return_location_times),
                        3);
        try {
            if (value > 30) {
                value = 30;
                MapPrefs.setReturnLocationTimes(context, value);
            } else if (value < 2) {
                value = 2;
                MapPrefs.setReturnLocationTimes(context, value);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Falls back to the default of 3 and saves it.
            value = 3;
            MapPrefs.setReturnLocationTimes(context, value);
        }
        return value;
    }


    /**
     * 邮件新邮件的间隔(分钟)
     * @param context
     * @param value
     */
    public static final void setCheckEmailIntervalMins(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(context.getString(R.string.key_check_email_interval_mins), value)
                .commit();
    }
    
    
    /**
     * 获取手机返回坐标的时间间隔
     * 
     * @param context
     * @return
     */
    public static final int getReturnLocationInterval(Context context) {
        // An unset value reads as 1. Values are clamped into 1 to 10 with the same write-back, so
        // a stored 0 returns 1 and a stored 12 returns 10.
        int value = PreferenceManager
                .getDefaultSharedPreferences(context).getInt(
                        context.getString(R.string.key_return_location_interval),
                        1);
        try {
            if (value < 1) {
                value = 1;
                MapPrefs.setReturnLocationInterval(context, value);
            } else if (value > 10) {
                value = 10;
                MapPrefs.setReturnLocationInterval(context, value);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            value = 1;
            MapPrefs.setReturnLocationInterval(context, value);
        }
        return value;
    }

    /**
     * 获取指令发送到执行返回指令结果的超时间隔
     * @param context
     * @return
     */
    public static final int getCommandTimeOut(Context context) {
        // An unset value reads as 10. Only a negative stored value is changed: it always becomes
        // 10, because every negative number is also below 10, and 10 is saved. For example, -5
        // returns 10, while zero and all positive values are returned as stored.
        int value = PreferenceManager
                .getDefaultSharedPreferences(context).getInt(
                        context.getString(R.string.key_command_time_out),
                        10);
        try {
            if (value < 0) {
                if (value < 10) {
                    value = 10;
                }
                MapPrefs.setCommandTimeOut(context, value);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            MapPrefs.setCommandTimeOut(context, 10);
        }
        return value;
    }

    /**
     * 是否接收跟踪通知邮件
     * @param context
     * @return
     */
    public static final boolean isReceiveTrackNotification(Context context) {
        // Defaults to true when never set.
        boolean value = PreferenceManager
                .getDefaultSharedPreferences(context).getBoolean(
                        context.getString(R.string.key_receive_track_received_notification), true);
        return value;
    }
    
    /**
     * 获取跟踪通知声音提示
     * @param context
     * @return
     */
    public static final String getTrackNotificationAudio(Context context) {
        // An empty string means no sound has been chosen; SettingsActivity shows the blank tag for
        // it.
        String value = PreferenceManager
                .getDefaultSharedPreferences(context)
                .getString(
                        context.getString(R.string.key_track_received_notification_audio),
                        "");
        
        return value;
    }
    
    /**
     * 在手机上保存指令短信
     * @param context
     * @return
     */
    public static final boolean isKeepTrackSms(Context context) {
        boolean value = PreferenceManager
                .getDefaultSharedPreferences(context).getBoolean(
                        context.getString(R.string.key_keep_track_sms),
                        true);
        return value;
    }
    
    /**
     *开启同步模式
     * @param context
     * @return
     */
    public static final boolean isOpenSyncMode(Context context) {
        boolean value = PreferenceManager
                .getDefaultSharedPreferences(context).getBoolean(
                        context.getString(R.string.key_open_sync_mode),
                        false);
        return value;
    }
    
    /**
     * 是否周期性的检查邮件指令
     * @param context
     * @return
     */
    public static final boolean isPeriodicEmailCheckForCommand(Context context) {
        // Defaults to true; setPeriodicEmailCheckForCommand writes the same key.
        boolean value = PreferenceManager
                .getDefaultSharedPreferences(context).getBoolean(
                        context.getString(R.string.key_periodly_check_email_account_for_command),
                        true);
        return value;
    }
    
    /**
     * 是否只在Wifi情况下才检查email
     * @param context
     * @return
     */
    public static final boolean isCheckEmailOnlyWifi(Context context) {
        // Defaults to true; setCheckEmailOnlyWifi writes the same key.
        boolean value = PreferenceManager
                .getDefaultSharedPreferences(context).getBoolean(
                        context.getString(R.string.key_check_email_only_wifi),
                        true);
        return value;
    }
    
    /**
     * 检查邮件的时间间隔
     * @param context
     * @return
     */
    public static final int getCheckEmailIntervalMins(Context context) {
        // An unset value reads as 3, and unlike the location getters no bounds are applied.
        int value = PreferenceManager
                .getDefaultSharedPreferences(context).getInt(
                        context.getString(R.string.key_check_email_interval_mins),
                        3);
        return value;
    }
    
    /**
     * 为手机指令发送接受提示
     * @param context
     * @return
     */
    public static final boolean isAcceptPaymentForSmsCommand(Context context) {
        // Stays false until the check box in the SMS command payment dialog is ticked and
        // accepted; SettingsDialogs skips that dialog once this is true.
        boolean value = PreferenceManager
                .getDefaultSharedPreferences(context).getBoolean(
                        context.getString(R.string.key_accept_payment_for_sms_command),
                        false);
        return value;
    }
    
    /**
     * 为手机指令返回提示
     * @param context
     * @return
     */
    public static final boolean isAcceptPaymentForSmsResponse(Context context) {
        // Works like the command flag, but for the SMS response payment dialog.
        boolean value = PreferenceManager
                .getDefaultSharedPreferences(context).getBoolean(
                        context.getString(R.string.key_accept_payment_for_sms_response),
                        false);
        return value;
    }
    
    
    /**
     * 是否跳过没有坐标信息的邮件
     * @param context
     * @return true:跳过没有坐标信息的邮件 false:存储没有位置信息的邮件
     */
    public static final boolean isSkipNoLocation(Context context) {
        // Defaults to true when never set.
        boolean value = PreferenceManager
                .getDefaultSharedPreferences(context).getBoolean(
                        context.getString(R.string.key_skip_no_location),
                        true);
        return value;
    }

}
