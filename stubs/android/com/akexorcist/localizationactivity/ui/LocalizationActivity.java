// Stand-in for akexorcist LocalizationActivity (not served here): an AppCompatActivity that keeps
// the language chosen and applies it to its resources; only the members the app calls.
package com.akexorcist.localizationactivity.ui;

import android.content.res.Configuration;
import androidx.appcompat.app.AppCompatActivity;
import java.util.Locale;

public class LocalizationActivity extends AppCompatActivity {
    public Locale getCurrentLanguage() {
        return getResources().getConfiguration().locale;
    }

    public void setLanguage(String language) {
        Locale locale = new Locale(language);
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.setLocale(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        recreate();
    }
}
