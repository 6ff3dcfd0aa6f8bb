/*
 * Converts coin amounts to and from values scaled by 10^8 (DEFAULT_CONVERT_DECIMALS) and formats
 * them with a fixed number of fraction digits. rideE scales up, while decimalE and
 * toDefaultDecimal scale down. format reuses one of three prebuilt DecimalFormats for 0, 4 or 8
 * digits and builds a new one for any other count. Most paths pass through double, so very large
 * amounts can lose their last digits.
 */
package com.elvotec.topay.utils;

import android.util.Log;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ConvertUtil {

    /**
     * Holds 1e8, computed once, and shared by toDefaultDecimal and toDefaultLong.
     */
    private static double DEFAULT_CONVERT_FACTOR = Math.pow(10, Constant.DEFAULT_CONVERT_DECIMALS);

    private static DecimalFormat DECIMAL_FORMAT_0 = DecimalUtils.getDivideNumberFormat(0, true);
    private static DecimalFormat DECIMAL_FORMAT_4 = DecimalUtils.getDivideNumberFormat(4, true);
    private static DecimalFormat DECIMAL_FORMAT_8 = DecimalUtils.getDivideNumberFormat(Constant.DEFAULT_CONVERT_DECIMALS, true);

    //乘10^8
    public static long rideE(String coinNum) {
        // Goes through double and rounds to the nearest whole unit. A non-numeric string
        // throws NumberFormatException.
        double cNum = Double.parseDouble(coinNum);
        return Math.round(cNum * (Math.pow(10, Constant.DEFAULT_CONVERT_DECIMALS)));
    }

    //除
    public static String decimalE(double i) {
        // Zero returns "0" rather than "0.00000000".
        if (i != 0) {
            double d = i / (Math.pow(10, Constant.DEFAULT_CONVERT_DECIMALS));
            BigDecimal b = new BigDecimal(d);
            // Rounds to eight places, then strips the minus sign, so -150000000 gives
            // "1.50000000"; new BigDecimal(d) takes the exact binary value of d, and the rounding
            // removes its float noise.
            return b.setScale(Constant.DEFAULT_CONVERT_DECIMALS, BigDecimal.ROUND_HALF_UP).toString().replace("-", "");
        }
        return "0";
    }

    public static String decimalScale(Number number, int scale) {
        BigDecimal b;
        // Non-BigDecimal numbers go through doubleValue, so a long above 2^53 can lose low digits
        // before rounding.
        if (!(number instanceof BigDecimal)) {
            b = new BigDecimal(number.doubleValue());
        } else {
            b = (BigDecimal) number;
        }
        // For example, decimalScale(1.25, 1) rounds half up to "1.3".
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).toString(); //四舍五入
    }


    /**
     * Divides by 10^power, then rescales to 10^8 units. For example, 1500000000000000000 with
     * power 18 gives 1.5 and then 150000000.
     */
    public static long decimal10Power(BigDecimal number, int power) {
        BigDecimal b = new BigDecimal(Math.pow(10, power));
        double d = number.doubleValue() / b.doubleValue();
        double f = 0;
        try {
            f = (Math.pow(10, Constant.DEFAULT_CONVERT_DECIMALS)) * d;
        } catch (Exception e) {

        }
        Log.e("assets", d + "==" + f);
        // The cast truncates toward zero, and values beyond the long range clamp to Long.MAX_VALUE
        // or Long.MIN_VALUE.
        return (long) f;
    }

    /**
     * For example, 150000000 becomes 1.5.
     */
    public static double toDefaultDecimal(double i) {
        return i / DEFAULT_CONVERT_FACTOR;
    }

    public static String toDefaultDecimalString(double i) {
        return format(toDefaultDecimal(i), Constant.DEFAULT_CONVERT_DECIMALS);
    }

    public static double toDefaultLong(double i) {
        return i * DEFAULT_CONVERT_FACTOR;
    }

    public static String toDefaultLongString(double i) {
        // For example, 1.5 becomes 150000000.0 and is then formatted with zero fraction digits.
        return format(toDefaultLong(i), 0);
    }

    public static double toDecimal(double i, int decimals) {
        return i / (Math.pow(10, decimals));
    }

    /**
     * Counts 0, 4 and 8 reuse the cached formatters; any other count builds a new formatter on
     * each call.
     */
    public static String format(double i, int decimals) {
        switch (decimals) {
            case 0:
                return DECIMAL_FORMAT_0.format(i);
            case 4:
                return DECIMAL_FORMAT_4.format(i);
            case 8:
                return DECIMAL_FORMAT_8.format(i);
            default:
                return DecimalUtils.getDivideNumberFormat(decimals, true).format(i);
        }
    }

}
