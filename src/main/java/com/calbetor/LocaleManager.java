package com.calbetor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the language chosen on the custom sound screen in SharedPreferences and applies it to
 * contexts. With no stored language the system language is used.
 */
public class LocaleManager {
    private static final String PREFS_NAME = "LocaleManager";
    private static final String LANGUAGE_KEY = "language";

    /**
     * The device language, set by the application. Locale.setDefault is never called here, so
     * Locale.getDefault keeps giving the system language as well.
     */
    public static String sDefSystemLanguage;

    /**
     * Applies the stored language, or the system language when none is stored, to the resources
     * of the given context and returns a context created with that configuration.
     */
    public static Context setLocale(Context context) {
        String language = getLanguage(context);
        if (language == null) {
            language = sDefSystemLanguage != null ? sDefSystemLanguage : Locale.getDefault().getLanguage();
        }
        return updateResources(context, language);
    }

    /**
     * The stored language code ("en", "lv", ...) exactly as stored, or null when none is stored.
     */
    public static String getLanguage(Context context) {
        return getPreferences(context).getString(LANGUAGE_KEY, null);
    }

    public static void setNewLocale(Context context, String language) {
        getPreferences(context).edit().putString(LANGUAGE_KEY, language).commit();
    }

    public static void clearLocale(Context context) {
        getPreferences(context).edit().remove(LANGUAGE_KEY).commit();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        // The given context's own resources are updated too, because the application calls this
        // from onConfigurationChanged only for that effect.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return context.createConfigurationContext(config);
    }
}
