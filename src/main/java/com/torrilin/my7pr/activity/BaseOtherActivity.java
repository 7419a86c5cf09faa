/*
 * Registers every screen with My7Application from onCreate to onDestroy, so that finishAllActivity
 * can close them all. Also offers setLanguageResources for applying the saved locale.
 */
package com.torrilin.my7pr.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.torrilin.my7pr.My7Application;
import com.torrilin.my7pr.util.SharePreferenceUtil;

import java.util.Locale;

/**
 * Parent of every screen: keeps it in My7Application's list and applies the saved language.
 */
public class BaseOtherActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((My7Application) getApplicationContext()).addActivity(this);
    }

    /**
     * Applies the saved "language" and "country" to the resources' locale.
     */
    protected void setLanguageResources() {
        String language = SharePreferenceUtil.getString(this, "language", "");
        // With no saved language, the system locale stays.
        if (TextUtils.isEmpty(language)) {
            return;
        }
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        // An unset country gives a locale with the language only.
        config.setLocale(new Locale(language, SharePreferenceUtil.getString(this, "country", "")));
        // Changes the shared Resources, so later string lookups and inflations use the new locale.
        // Callers must therefore run it before setContentView.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((My7Application) getApplicationContext()).removeActivity(this);
    }
}
