/*
 * Removes a leading mainland China, Hong Kong or Macau dialling prefix from a phone number string,
 * in either the plus form or the double-zero form. A null number, or one without a matching
 * prefix, comes back unchanged.
 */
package com.belmerio.androidUtils.phone;

public class PhoneUtils {
    /**
     * 去掉中国手机号前缀（+86或0086）
     */
    public static final String stripChinaCode(String number) {
        if (number != null) {
            if (number.startsWith("+86")) {
                return number.substring("+86".length());
            } else if (number.startsWith("0086")) {
                return number.substring("0086".length());
            }
        }

        return number;
    }

    /**
     * 去掉香港手机号前缀（+852或00852）
     */
    public static final String stripHongKongCode(String number) {
        if (number != null) {
            if (number.startsWith("+852")) {
                return number.substring("+852".length());
            } else if (number.startsWith("00852")) {
                return number.substring("00852".length());
            }
        }

        return number;
    }

    /**
     * 去掉澳门手机号前缀（+853或00853）
     */
    public static final String stripMacauCode(String number) {
        if (number != null) {
            if (number.startsWith("+853")) {
                return number.substring("+853".length());
            } else if (number.startsWith("00853")) {
                return number.substring("00853".length());
            }
        }

        return number;
    }

    /**
     * 去除各种前缀，得到中国本地手机号
     */
    public static final String stripCountryCodes(String number) {
        // Applies the three strippers in turn, each on the previous result. For example,
        // "+85212345678" fails the China check, loses "+852" to become "12345678", and passes the
        // Macau check unchanged; a null number stays null throughout.
        String phoneNumber = number;

        // 去掉前缀+86或0086
        phoneNumber = stripChinaCode(phoneNumber);
        // 香港+852或00852
        phoneNumber = stripHongKongCode(phoneNumber);
        // 澳门+853或00853
        phoneNumber = stripMacauCode(phoneNumber);

        return phoneNumber;
    }
}
