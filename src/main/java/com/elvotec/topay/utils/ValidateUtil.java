/*
 * Validates account and password input by matching the whole string against fixed regular
 * expressions.
 */
package com.elvotec.topay.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidateUtil {
    private ValidateUtil() {
    }


    private static boolean isMatches(String inputStr, String patternStr) {
        // The pattern is compiled again on every call. matches() requires the whole input to
        // match, and a null input throws NullPointerException.
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(inputStr);
        return matcher.matches();
    }

    public static boolean isAccount(String account) {
        // Accepts 0 to 20 ASCII letters or digits, so the empty string passes.
        return isMatches(account, "[a-zA-Z0-9]{0,20}");
    }

    public static boolean isPassword(String password) {
        // Accepts 0 to 16 characters. Inside the class, "+-=" forms a range from '+' to '=', which
        // also admits ',', '.', '/', digits, ':', ';', '<' and '='.
        return isMatches(password, "[a-zA-Z0-9~!@#$%^&*()_+-=;':\",./<>?`]{0,16}");
    }

}
