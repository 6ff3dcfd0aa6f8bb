/*
 * Keeps the user's preferred locale and legal currency in SharedPreferences obtained through
 * PreferenceUtils. The currency falls back to a default derived from that locale when none is
 * saved. It also compares the installed version name with one returned by the server and shows an
 * upgrade dialog, and it reads package version and manifest meta-data.
 */
package com.elvotec.topay.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elvotec.topay.R;
import com.elvotec.topay.contract.model.CommonModel;
import com.elvotec.topay.net.RxScheduler;

import java.util.Locale;

import org.json.JSONObject;

public class Utils {
    private static final String KEY_LANGUAGE = "prefer_language";
    private static final String KEY_COUNTRY = "prefer_country";
    private static final String KEY_LEGAL_CURRENCY = "prefer_legal_currency";

    public static Locale getPreferLocale(Context context) {
        SharedPreferences preferences = PreferenceUtils.get(context);
        // Empty defaults mean that no value was ever saved. Only the language decides whether a
        // Locale is returned; the country may stay empty.
        String language = preferences.getString(KEY_LANGUAGE, "");
        String country = preferences.getString(KEY_COUNTRY, "");

        if (!TextUtils.isEmpty(language)) {
            return new Locale(language, country);
        }
        // A null result means that no preference is stored, so callers must fall back, as
        // getPreferLegalCurrency does with Locale.getDefault.
        return null;
    }

    public static void setPreferLocale(Context context, Locale locale) {
        SharedPreferences preferences = PreferenceUtils.get(context);
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so a
        // getPreferLocale right after this sees the new value.
        preferences.edit().putString(KEY_LANGUAGE, locale.getLanguage())
                .putString(KEY_COUNTRY, locale.getCountry())
                .apply();
    }

    public static String getPreferLegalCurrency(Context context) {
        SharedPreferences preferences = PreferenceUtils.get(context);
        String currency = preferences.getString(KEY_LEGAL_CURRENCY, "");
        // A saved currency always wins. Otherwise a Chinese language gives CNY and any other gives
        // USD, so zh_TW gives CNY and fr_FR gives USD. The derived default is not saved.
        if (TextUtils.isEmpty(currency)) {
            Locale locale = getPreferLocale(context);
            if (locale == null) locale = Locale.getDefault();

            if (Locale.CHINESE.getLanguage().equals(locale.getLanguage())) {
                currency = "CNY";
            } else {
                currency = "USD";
            }
        }
        return currency;
    }

    public static void setPreferLegalCurrency(Context context, String currency) {
        SharedPreferences preferences = PreferenceUtils.get(context);
        preferences.edit().putString(KEY_LEGAL_CURRENCY, currency).apply();
    }

    public static void checkVersion(Activity activity) {
        CommonModel.Network.checkVersion()
                .compose(RxScheduler.Flo_io_main())
                .subscribe(response -> {
                    JSONObject jsonObject = new JSONObject(response);
                    // The dialog appears whenever the strings differ, not only when the server's
                    // version is newer. A missing "version" key gives "", which differs unless
                    // versionName is empty too.
                    if (!TextUtils.equals(getProjectVersionName(activity), jsonObject.optString("version"))) {
                        String message = jsonObject.optString("message");
                        boolean isForce = jsonObject.optBoolean("isForce");
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                        builder.setTitle("发现新版本")
                                .setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton("立即升级", null);

                        // For a forced update there is no cancel button, and setCancelable(false)
                        // blocks back and outside taps, so the dialog cannot be dismissed.
                        if (!isForce) {
                            builder.setNegativeButton(R.string.cancel, null);
                        }

                        AlertDialog dialog = builder.create();
                        dialog.show();

                        // The listener is set after show() because getButton returns null before
                        // then. A listener set this way replaces the default dismiss, so tapping
                        // the button opens the download page while the dialog stays up.
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://fir.im/3jyu"))));
                    }
                }, RxUtils::printError);
    }

    @NonNull
    public static String getProjectVersionName(@NonNull Context context) {
        // Stays null when there is no package manager, the package info is null, or the package is
        // not found; the null is then passed to StringUtils.getStringOrEmpty.
        String versionName = null;

        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    versionName = packageInfo.versionName;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return StringUtils.getStringOrEmpty(versionName);
    }


    /**
     * 获取MetaDta
     */
    public static Bundle getMetaDataByKey(@NonNull Context context) {
        Bundle bundle;
        try {
            // A NameNotFoundException yields an empty Bundle. metaData itself is null when the
            // manifest declares no meta-data.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            bundle = appInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            bundle = new Bundle();
        }
        return bundle;
    }

    public static String getLegalCurrencySymbol(String currency) {
        // Only an exact "USD" gives "$"; any other code, including null, gives "￥".
        return "USD".equals(currency) ? "$" : "￥";
    }


    public static double toKB(double bytes){
        // Converts bytes to kilobytes with floating-point division, so 2048 gives 2.0 and 512
        // gives 0.5.
        return bytes / 1024d;
    }
}
