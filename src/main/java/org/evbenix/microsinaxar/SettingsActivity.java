/*
 * Shows the settings and about screen. The general preferences fragment goes into the
 * activity_about layout. The screen shows a version line, which includes a marker for where the
 * app was installed from, and a fixed build time shown in the Bucharest time zone. Tapping the
 * logo opens an external web page. A static helper reads boolean flags from the default shared
 * preferences, and the up arrow closes the screen.
 */
package org.evbenix.microsinaxar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.galtezo.Constants;
import app.galtezo.DelegatingPreferenceActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SettingsActivity extends DelegatingPreferenceActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is reached through the delegate because this activity extends a
        // preference activity; it is null when the theme has no action bar, hence the check.
        ActionBar actionBar = this.getDelegate().getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        this.setContentView(R.layout.activity_about);
        // The fragment replaces whatever is in the general_preferences container of
        // activity_about, so setContentView must run first.
        this.getFragmentManager().beginTransaction().replace(R.id.general_preferences, new GeneralPreferenceFragment()).commit();
        List installers = Arrays.asList(new String[]{ "com.android.vending", "com.google.android.feedback" });
        PackageManager packageManager = this.getPackageManager();
        String packageName = this.getPackageName();
        String installer = packageManager.getInstallerPackageName(packageName);
        // The marker is "G" when the installer is one of the two listed packages, and "*"
        // otherwise, including when no installer is recorded and the call returns null.
        String installSource = installer != null && installers.contains(installer)?"G":"*";
        // The about_version string is formatted with the app name, the version name, the version
        // code 2 and the install-source marker.
        String version = this.getString(R.string.about_version, new Object[]{this.getString(R.string.app_name), "1.0.1", Integer.valueOf(2), installSource});
        View aboutVersion = this.findViewById(R.id.version);
        TextView aboutVersionText = (TextView)aboutVersion;
        aboutVersionText.setText(version);
        // Style 0 is DateFormat.FULL for the date and 3 is DateFormat.SHORT for the time; a fixed
        // zone makes the shown build time the same on every device, whatever its own zone.
        DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance(0, 3, Constants.ROMANIAN_LOCALE);
        dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Bucharest"));
        // The build moment is a fixed epoch-millisecond constant, so the displayed text changes
        // only when this constant changes.
        Date buildDate = new Date(1578324275207L);
        View buildTimeView = this.findViewById(R.id.date);
        TextView buildTimeText = (TextView)buildTimeView;
        buildTimeText.setText(dateFormat.format(buildDate));
        View originalView = this.findViewById(R.id.logo);
        // The click sends a VIEW intent, so whichever app handles web links opens the page.
        originalView.setOnClickListener(view -> startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse("https://about.example/"))));
    }

    /**
     * The result is false when the key has never been stored.
     */
    public static boolean readBooleanPreference(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(key, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item is the up arrow enabled above; finishing returns to the screen that opened
        // settings.
        if(id == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @TargetApi(11)
    public static class GeneralPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.addPreferencesFromResource(R.xml.pref_general);
            this.setHasOptionsMenu(true);

        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            if(id == android.R.id.home) {
                // On home, the fragment starts a new SettingsActivity, rather than finishing the
                // current one as the activity does.
                this.startActivity(new Intent(this.getActivity(), SettingsActivity.class));
                return true;
            } else {
                return super.onOptionsItemSelected(item);
            }
        }
    }
}
