package com.elvotec.topay.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DecimalUtils {

    /**
     * 金额格式：固定 fractionDigits 位小数，四舍五入；divide 为 true 时整数部分每三位加逗号分隔，
     * e.g. (4, true) formats 1234.5 as "1,234.5000", (0, true) formats 1234567.8 as "1,234,568".
     * The symbols are fixed to '.' and ',' whatever the device locale, so amounts read the same
     * in both languages. No Context is needed (ConvertUtil builds its formats in static fields).
     */
    public static DecimalFormat getDivideNumberFormat(int fractionDigits, boolean divide) {
        StringBuilder pattern = new StringBuilder(divide ? "#,##0" : "0");
        if (fractionDigits > 0) {
            pattern.append('.');
            for (int i = 0; i < fractionDigits; i++) {
                pattern.append('0');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }
}
