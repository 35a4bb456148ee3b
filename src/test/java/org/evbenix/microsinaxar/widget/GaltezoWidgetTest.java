/*
 * Robolectric tests of the home-screen widget and its configuration screen, with Joda's clock
 * fixed to a day in December 2025 and the wallpaper replaced by a shadow. Settings live in the
 * GaltezoWidget shared preferences under the keys theme, alpha, fasting and moon, each suffixed
 * with ":" and the widget id. The configure screen previews the settings and writes them when left
 * by back or by up; the provider reads them on update and removes them on delete. The tests check
 * colors, transparency, the fasting note, the moon image and the click intents.
 */
package org.evbenix.microsinaxar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.evbenix.microsinaxar.GaltezoActivity;
import org.evbenix.microsinaxar.R;
import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GaltezoWidgetTest.FakeWallpaper.class)
public class GaltezoWidgetTest {
    /** Robolectric's wallpaper shadow needs SDK 36 classes. */
    @Implements(WallpaperManager.class)
    public static class FakeWallpaper {
        /**
         * A test sets this to make getDrawable throw, as a device that denies wallpaper access
         * would; it is static, so restoreClock clears it.
         */
        static boolean fail;

        @Implementation
        protected Drawable getDrawable() {
            if (fail) throw new SecurityException("no wallpaper access");
            // A solid blue drawable lets the preview test confirm, by color, that the wallpaper
            // image came from this shadow.
            return new ColorDrawable(Color.BLUE);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    private final SharedPreferences prefs = app.getSharedPreferences("GaltezoWidget", 0);

    @After
    public void restoreClock() {
        // This runs after every test, so a fixed Joda clock and the fail flag do not carry over
        // into the next test.
        DateTimeUtils.setCurrentMillisSystem();
        FakeWallpaper.fail = false;
    }

    /** Today is fixed for Joda (the app's clock): Dec 16 has saints and falls in the Nativity fast. */
    private int newWidget(int day) {
        // Noon keeps the fixed instant well inside the given day in the default zone.
        DateTimeUtils.setCurrentMillisFixed(new LocalDateTime(2025, 12, day, 12, 0).toDateTime().getMillis());
        // The new widget's view is read straight afterwards, so the provider must already have
        // drawn it for this id.
        return shadowOf(manager).createWidget(GaltezoWidget.class, R.layout.galtezo_widget);
    }

    /**
     * The widget id goes in the "appWidgetId" extra, the key the screen reads.
     */
    private GaltezoWidgetConfigureActivity configure(int id) {
        return Robolectric.buildActivity(GaltezoWidgetConfigureActivity.class,
                new Intent().putExtra("appWidgetId", id)).setup().get();
    }

    /**
     * This assumes a plain color background; any other drawable fails the test with a
     * ClassCastException.
     */
    private static int background(View view) { return ((ColorDrawable) view.getBackground()).getColor(); }

    /**
     * When the moon is off, the image is expected to hold a BitmapDrawable with a null bitmap, so
     * this cast still succeeds in that case.
     */
    private static Bitmap moon(View widget) { return ((BitmapDrawable) widget.<ImageView>findViewById(R.id.moonView).getDrawable()).getBitmap(); }

    private static String text(View view) { return ((TextView) view).getText().toString(); }

    private static int color(View view) { return ((TextView) view).getCurrentTextColor(); }

    @Test
    public void configureScreenPreviewsAndSavesWithBackAndWithUp() {
        int id = newWidget(16);
        GaltezoWidgetConfigureActivity screen = configure(id);
        assertTrue(screen.<RadioButton>findViewById(R.id.radioWhite).isChecked());
        // The title is the Romanian weekday and date; 16 December 2025 is a Tuesday.
        assertEquals("marți, 16 decembrie", text(screen.findViewById(R.id.titleText)));
        assertEquals(Color.BLACK, color(screen.findViewById(R.id.titleText)));
        // With no saved alpha the screen starts at progress 30. That shows 30/255 ≈ 12%, and the
        // preview background alpha is 255 − 30 = 225.
        assertEquals("12%", text(screen.findViewById(R.id.alphaText)));
        assertEquals(Color.argb(225, 255, 255, 255), background(screen.findViewById(R.id.widgetPreview)));
        assertEquals(Color.BLUE, ((ColorDrawable) screen.<ImageView>findViewById(R.id.wallpaperImage).getDrawable()).getColor());
        // Fasting note and moon start off on a new widget.
        assertEquals(View.GONE, screen.findViewById(R.id.fastingText).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.moonView).getVisibility());

        // Each control updates the preview at once, before anything is saved.
        screen.findViewById(R.id.radioBlack).performClick();
        screen.<SeekBar>findViewById(R.id.seekBarAlpha).setProgress(100);
        screen.findViewById(R.id.fastCheckBox).performClick();
        screen.findViewById(R.id.moonCheckBox).performClick();
        assertEquals(Color.WHITE, color(screen.findViewById(R.id.titleText)));
        assertEquals(Color.WHITE, color(screen.findViewById(R.id.detailsText)));
        assertEquals("39%", text(screen.findViewById(R.id.alphaText)));
        // Progress 100 gives background alpha 255 − 100 = 155 and 100/255 ≈ 39%; the black theme
        // turns the text white.
        assertEquals(Color.argb(155, 0, 0, 0), background(screen.findViewById(R.id.widgetPreview)));
        assertTrue(text(screen.findViewById(R.id.fastingText)).startsWith("Suntem în Postul"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fastingText).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.moonView).getVisibility());

        // Leaving with back saves the settings; the theme is stored as "b" or "w".
        screen.onBackPressed();
        assertEquals("b", prefs.getString("theme:" + id, null));
        assertEquals(100, prefs.getInt("alpha:" + id, -1));
        assertTrue(prefs.getBoolean("fasting:" + id, false) && prefs.getBoolean("moon:" + id, false));
        assertSaved(screen, id, Color.argb(155, 0, 0, 0));

        // Reopened: the saved settings are loaded; without wallpaper access the preview sits on gray.
        FakeWallpaper.fail = true;
        screen = configure(id);
        assertTrue(screen.<RadioButton>findViewById(R.id.radioBlack).isChecked());
        assertEquals(100, screen.<SeekBar>findViewById(R.id.seekBarAlpha).getProgress());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.moonView).getVisibility());
        assertEquals(0xFF444444, background(screen.findViewById(R.id.wallpaperImage)));
        screen.findViewById(R.id.radioWhite).performClick();
        screen.findViewById(R.id.moonCheckBox).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.moonView).getVisibility());
        // Up saves as back does. The alpha is still the 100 saved before, so the white widget gets
        // background alpha 155.
        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals("w", prefs.getString("theme:" + id, null));
        assertFalse(prefs.getBoolean("moon:" + id, true));
        assertSaved(screen, id, Color.argb(155, 255, 255, 255));
    }

    /**
     * These are the checks for a finished configuration: the screen is finishing, returns
     * RESULT_OK with the widget id, and the widget has been redrawn with the new background before
     * returning.
     */
    private void assertSaved(Activity screen, int id, int widgetBackground) {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra("appWidgetId", 0));
        assertEquals(widgetBackground, background(shadowOf(manager).getViewFor(id)));
    }

    @Test
    public void configureScreenWithoutWidgetIdCancels() {
        // Without an appWidgetId extra, the screen finishes at once with RESULT_CANCELED.
        Activity screen = Robolectric.buildActivity(GaltezoWidgetConfigureActivity.class, new Intent()).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void updateDrawsTodayWithStoredSettingsAndDeleteRemovesThem() {
        int id = newWidget(16);
        View widget = shadowOf(manager).getViewFor(id);
        // No settings yet: black, opaque, no fasting note, no moon.
        assertEquals(Color.argb(255, 0, 0, 0), background(widget));
        assertEquals("marți, 16 decembrie", text(widget.findViewById(R.id.titleText)));
        assertTrue(text(widget.findViewById(R.id.detailsText)).contains("Agheu"));
        assertEquals(Color.WHITE, color(widget.findViewById(R.id.titleText)));
        assertEquals(View.GONE, widget.findViewById(R.id.fastingText).getVisibility());
        assertNull(moon(widget));
        assertNotNull(widget.<ImageView>findViewById(R.id.settingsImage).getDrawable());

        // A theme key for the next id is written too, so the delete check can show that only this
        // widget's keys go.
        prefs.edit().putString("theme:" + id, "w").putInt("alpha:" + id, 30).putBoolean("fasting:" + id, true)
                .putBoolean("moon:" + id, true).putString("theme:" + (id + 1), "b").apply();
        // Calling onUpdate directly redraws the widget with the stored settings. Alpha 30 gives
        // background alpha 225, and the white theme turns the text black.
        shadowOf(manager).getAppWidgetProviderFor(id).onUpdate(app, manager, new int[] {id});
        widget = shadowOf(manager).getViewFor(id);
        assertEquals(Color.argb(225, 255, 255, 255), background(widget));
        assertEquals(Color.BLACK, color(widget.findViewById(R.id.titleText)));
        assertEquals(Color.BLACK, color(widget.findViewById(R.id.detailsText)));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.fastingText).getVisibility());
        assertTrue(text(widget.findViewById(R.id.fastingText)).startsWith("Suntem în Postul"));
        assertNotNull(moon(widget));

        // Clicks work through intents: the settings button opens the configure screen for this id,
        // and the details text opens the app on the widget's date, passed as yyyy-MM-dd in
        // galtezo.date.
        widget.findViewById(R.id.settingsButton).performClick();
        Intent config = shadowOf(app).getNextStartedActivity();
        assertEquals(GaltezoWidgetConfigureActivity.class.getName(), config.getComponent().getClassName());
        assertEquals(id, config.getIntExtra("appWidgetId", 0));
        widget.findViewById(R.id.detailsText).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(GaltezoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2025-12-16", open.getStringExtra("galtezo.date"));

        new GaltezoWidget().onDeleted(app, new int[] {id});
        // Every key ending in ":" plus the id must be gone, while the neighbouring widget's key
        // remains.
        for (String key : prefs.getAll().keySet()) assertFalse(key, key.endsWith(":" + id));
        assertEquals("b", prefs.getString("theme:" + (id + 1), null));
    }

    @Test
    public void redDayKeepsRedAndTransparencyRunsFromOpaqueToClear() {
        // 25 December is a red day, so its details text stays red even on the white theme, where
        // the title turns black.
        int id = newWidget(25);
        // Alpha 255 means fully clear: background alpha 255 − 255 = 0, and the screen shows 100%.
        prefs.edit().putString("theme:" + id, "w").putInt("alpha:" + id, 255).apply();
        GaltezoWidget.updateWidget(app, manager, id);
        View widget = shadowOf(manager).getViewFor(id);
        assertEquals(Color.argb(0, 255, 255, 255), background(widget));
        assertEquals(Color.BLACK, color(widget.findViewById(R.id.titleText)));
        assertEquals(Color.RED, color(widget.findViewById(R.id.detailsText)));

        GaltezoWidgetConfigureActivity screen = configure(id);
        assertEquals("100%", text(screen.findViewById(R.id.alphaText)));
        assertEquals(Color.RED, color(screen.findViewById(R.id.detailsText)));
        // Progress 128 gives background alpha 255 − 128 = 127, shown as 128/255 ≈ 50%.
        screen.<SeekBar>findViewById(R.id.seekBarAlpha).setProgress(128);
        assertEquals("50%", text(screen.findViewById(R.id.alphaText)));
        assertEquals(Color.argb(127, 255, 255, 255), background(screen.findViewById(R.id.widgetPreview)));
    }
}
