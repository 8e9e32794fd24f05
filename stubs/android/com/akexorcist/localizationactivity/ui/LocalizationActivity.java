// Stand-in for akexorcist LocalizationActivity (not served): an AppCompatActivity whose resources
// follow the language the app chose; setLanguage keeps the choice and re-creates the screen in it.
// Only the members the app calls.
package com.akexorcist.localizationactivity.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import androidx.appcompat.app.AppCompatActivity;
import java.util.Locale;

public class LocalizationActivity extends AppCompatActivity {
    private static final String PREFS = "localization_activity";
    private static final String KEY = "language";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The language saved by setLanguage, or the device's when none was chosen. */
    public static Locale savedLanguage(Context context) {
        String tag = prefs(context).getString(KEY, null);
        return tag == null ? Locale.getDefault() : Locale.forLanguageTag(tag);
    }

    @Override
    protected void attachBaseContext(Context base) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(savedLanguage(base));
        super.attachBaseContext(base.createConfigurationContext(config));
    }

    public void setLanguage(String language) {
        setLanguage(Locale.forLanguageTag(language));
    }

    public void setLanguage(Locale locale) {
        String tag = locale.toLanguageTag();
        if (tag.equals(prefs(this).getString(KEY, null))) return;
        prefs(this).edit().putString(KEY, tag).commit();
        Locale.setDefault(locale);
        recreate();
    }

    public Locale getCurrentLanguage() {
        return savedLanguage(this);
    }
}
