/*
 * Switches the app's resources to a language code and saves that code and its number in the app's
 * private shared preferences under "lang" and "lang_no". The two loaders read those same keys
 * back, returning null and 0 when nothing was saved there.
 */
package com.dorvitro.smarthomeg4.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public class Language {

    public static void setLocale(Context context, String lang, int lang_no) {

        Locale myLocale = new Locale(lang);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        // Applies the new locale to this context's resources, so later resource lookups through it
        // use the chosen language.
        res.updateConfiguration(conf, dm);


        SharedPreferences prefs =
                context.getSharedPreferences("com.dorvitro.smarthomeg4", Context.MODE_PRIVATE);
        // commit writes synchronously, so both values are stored before setLocale returns.
        prefs.edit().putString("lang", lang)
                .putInt("lang_no", lang_no)
                .commit();

        // use commit rather then apply

    }


    public static String LoadLanguage(Context context) {
        SharedPreferences _SharedPreferences =
                context.getSharedPreferences("com.dorvitro.smarthomeg4", Context.MODE_PRIVATE);
        // Null means no language has been saved yet.
        return _SharedPreferences.getString("lang", null);
    }

    public static int LoadLanguageNumber(Context context) {
        SharedPreferences _SharedPreferences =
                context.getSharedPreferences("com.dorvitro.smarthomeg4", Context.MODE_PRIVATE);
        // A stored 0 and a missing value both return 0.
        return _SharedPreferences.getInt("lang_no", 0);
    }
}
