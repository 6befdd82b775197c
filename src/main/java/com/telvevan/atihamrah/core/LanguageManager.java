/*
 * Saves the chosen language, Persian or English, in a private SharedPreferences file and turns it
 * into a Locale. The saved value is compared with string resources, and Persian is the default
 * when nothing is saved. The static locale field holds the last locale resolved or set, and
 * AppConfig.onConfigurationChanged reads it through getLocale. saveLanguage writes the preference
 * and also switches the default Locale and the resource configuration straight away.
 */
package com.telvevan.atihamrah.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.telvevan.R;

import java.util.Locale;

public class LanguageManager {

    public enum LANGUAGE {
        LANGUAGE_FA,
        LANGUAGE_EN,
    }

    private Context context;
    SharedPreferences languagePreferences;
    SharedPreferences.Editor editor;
    /**
     * This is static, so every instance shares it. It stays null until getCurrentLanguage,
     * getCurrentLanguageLocale or changeAppLocale sets it.
     */
    private static Locale locale;

    public LanguageManager(Context context) {
        this.context = context;
        languagePreferences = context.getSharedPreferences(context.getString(R.string.sharedPreferences_setting_language), Context.MODE_PRIVATE);
        editor = languagePreferences.edit();
        // Calling this here fills the static locale, so getLocale has a value once any manager has
        // been constructed.
        getCurrentLanguage();
    }


    /**
     * Example: with nothing saved, the default string matches CN_LANGUAGE_FA, so this returns
     * LANGUAGE_FA and locale becomes "fa". A saved string matching neither resource also returns
     * LANGUAGE_FA but leaves locale unchanged.
     */
    public LANGUAGE getCurrentLanguage() {

        LANGUAGE currentLanguage = LANGUAGE.LANGUAGE_FA;
        String language = languagePreferences.getString(context.getString(R.string.setting_language_key), context.getString(R.string.CN_LANGUAGE_FA));

        if (language != null) {
            if (language.equals(context.getString(R.string.CN_LANGUAGE_FA))) {
                currentLanguage = LANGUAGE.LANGUAGE_FA;
                locale = new Locale("fa");
            } else if (language.equals(context.getString(R.string.CN_LANGUAGE_EN))) {
                currentLanguage = LANGUAGE.LANGUAGE_EN;
                locale = new Locale("en");
            }
        }
        return currentLanguage;
    }

    /**
     * This does the same lookup but returns the static locale. For an unrecognised saved value it
     * returns whatever locale was set before, which can be null.
     */
    public Locale getCurrentLanguageLocale() {

        LANGUAGE currentLanguage = LANGUAGE.LANGUAGE_FA;
        String language = languagePreferences.getString(context.getString(R.string.setting_language_key), context.getString(R.string.CN_LANGUAGE_FA));

        if (language != null) {
            if (language.equals(context.getString(R.string.CN_LANGUAGE_FA))) {
                currentLanguage = LANGUAGE.LANGUAGE_FA;
                locale = new Locale("fa");
            } else if (language.equals(context.getString(R.string.CN_LANGUAGE_EN))) {
                currentLanguage = LANGUAGE.LANGUAGE_EN;
                locale = new Locale("en");
            }
        }
        return locale;
    }

    public void changeLanguage(LANGUAGE language) {
        saveLanguage(language);
    }

    /**
     * This applies newLocale to the given context's resources and records it statically, but does
     * not save it, so the next getCurrentLanguage call replaces it with the saved choice.
     */
    public static void changeAppLocale(Context context, Locale newLocale) {

        context.getResources().getConfiguration().locale.getDisplayName();
        Resources res = context.getResources();
        // Change locale settings in the app.
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = newLocale;
        res.updateConfiguration(conf, dm);
        context.getResources().getConfiguration().locale.getDisplayName();
        LanguageManager.locale = newLocale;

    }

    public static Locale getLocale() {

        return locale;
    }

    /**
     * Each branch saves the key, sets the JVM default Locale and updates the context's resources.
     * The single commit at the end writes synchronously, and the static locale is left for the
     * next lookup to refresh.
     */
    public void saveLanguage(LANGUAGE language) {
        if (language.equals(LANGUAGE.LANGUAGE_EN)) {
            editor.putString((context.getString(R.string.setting_language_key)), context.getString(R.string.CN_LANGUAGE_EN));

            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);
            context.createConfigurationContext(configuration);
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());

        } else if (language.equals(LANGUAGE.LANGUAGE_FA)) {
            editor.putString((context.getString(R.string.setting_language_key)), context.getString(R.string.CN_LANGUAGE_FA));
            Locale locale = new Locale("fa");
            Locale.setDefault(locale);
            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);
            context.createConfigurationContext(configuration);
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());

        }
        editor.commit();
    }
}
