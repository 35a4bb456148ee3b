/*
 * Robolectric tests of the settings screen. One test opens it the way a user does, through the
 * preferences menu of GaltezoActivity, and checks the up arrow, the version and date lines, the
 * logo link, the keep-screen-on switch and what that switch does to a details window, and
 * finishing on up. The other test checks the source letter at the end of the version line for two
 * installer names.
 */
package org.evbenix.microsinaxar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.SwitchPreference;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Idling the main looper before the click lets the work posted during setup finish. The
     * started intent is checked to target SettingsActivity and is then reused to build it, so the
     * screen receives whatever the menu handler put in the intent.
     */
    private SettingsActivity openFromMenu() {
        GaltezoActivity main = Robolectric.buildActivity(GaltezoActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clickMenuItem(R.id.preferences);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
    }

    @Test
    public void preferencesMenuOpensAboutScreenWithGeneralPreferences() {
        SettingsActivity settings = openFromMenu();
        ActionBar bar = settings.getDelegate().getSupportActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Source '*' is expected here, where no installer package has been set; the second test
        // shows that only the store installer changes it.
        assertEquals(settings.getString(R.string.app_name) + ", versiunea 1.0.1 (build 2, sursa *)",
                ((TextView) settings.findViewById(R.id.version)).getText().toString());
        // 1578324275207 ms is 2020-01-06 15:24 UTC, 17:24 in Bucharest, a Monday.
        String date = ((TextView) settings.findViewById(R.id.date)).getText().toString();
        assertTrue(date, date.contains("luni") && date.contains("6 ianuarie 2020") && date.contains("17:24"));

        settings.findViewById(R.id.logo).performClick();
        Intent link = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://about.example/", link.getDataString());

        // the general preferences are shown under the about text; tapping the switch turns it on, then off
        ListView list = settings.getFragmentManager().findFragmentById(R.id.general_preferences).getView().findViewById(android.R.id.list);
        SwitchPreference keepOn = (SwitchPreference) list.getItemAtPosition(0);
        assertEquals("Ecranul rămâne aprins la citire", keepOn.getTitle().toString());
        assertFalse(keepOn.isChecked());
        int flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // The loop runs twice. The first tap turns the switch on and expects FLAG_KEEP_SCREEN_ON
        // on a details window opened afterwards; the second tap turns it off and expects the flag
        // cleared. The details screen must therefore pick up the current preference each time it
        // opens.
        for (int on : new int[] {flag, 0}) {
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            assertEquals(on != 0, keepOn.isChecked());
            GaltezoDetailsActivity details = GaltezoDetailsActivityTest.openLinkOfDay("2026-12-20", "evangel://").get();
            assertEquals(on, details.getWindow().getAttributes().flags & flag);
        }

        assertTrue(settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void installSourceIsGOnlyForStoreInstallers() {
        Application app = RuntimeEnvironment.getApplication();
        // Each pair is an installer package and the expected source letter: the Play Store
        // installer gives G, and another store gives *.
        String[][] cases = {{"com.android.vending", "G"}, {"com.other.store", "*"}};
        for (String[] c : cases) {
            app.getPackageManager().setInstallerPackageName(app.getPackageName(), c[0]);
            // The activity is built only after the installer is set, because the version text is
            // filled in when the screen is created.
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            String version = ((TextView) settings.findViewById(R.id.version)).getText().toString();
            assertTrue(c[0] + ": " + version, version.endsWith("sursa " + c[1] + ")"));
        }
    }
}
