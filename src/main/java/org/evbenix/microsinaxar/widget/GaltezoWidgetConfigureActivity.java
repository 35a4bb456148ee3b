/*
 * Configuration screen for one widget instance, plus the Prefs helper that this screen and the
 * widget provider both use to read and write per-widget settings. onCreate takes the widget id
 * from the launching intent and fills the theme radio buttons, transparency seek bar and fasting
 * and moon switches from saved values; when no theme is saved, it uses the system night mode. It
 * then wires listeners that redraw a live preview, flowing through updateAlphaText, updatePreview
 * and updateDetails. saveSettings writes each control under a "name:widgetId" key, redraws the
 * real widget, returns the id with an OK result and closes the screen. Back and the up arrow both
 * save.
 */
package org.evbenix.microsinaxar.widget;

import android.app.Application;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

import app.galtezo.DayContentBuilder;
import app.galtezo.DayDetails;
import app.galtezo.FastingLinkMode;
import app.fasting.FastingCalendarKt;
import app.scripture.calendar.DayColors;

import java.util.EnumSet;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.evbenix.microsinaxar.MoonView;
import org.evbenix.microsinaxar.R;
import org.joda.time.LocalDate;

public final class GaltezoWidgetConfigureActivity extends AppCompatActivity implements View.OnClickListener {
   /**
    * Single shared helper that the widget provider also reads through, so changing the key format
    * here changes what both sides see.
    */
   public static final GaltezoWidgetConfigureActivity.Prefs prefs = new GaltezoWidgetConfigureActivity.Prefs(null);
   /**
    * Filled lazily by _$_findCachedViewById, mapping a view id to its view.
    */
   public HashMap _$_findViewCache;
   /**
    * Set in onCreate according to whether the wallpaper could be read. When it is false,
    * updateDetails gives the preview a plain gray backdrop.
    */
   public boolean hasWallpaperAccess;
   /**
    * Id of the widget being configured; 0 means the launching intent carried none.
    */
   public int widgetId;

   public final void updateAlphaText(int alpha) {
      TextView alphaText = (TextView)this._$_findCachedViewById(R.id.alphaText);
      StringBuilder builder = new StringBuilder();
      // Transparency is shown as a share of 255, rounded: 30 gives 11.76, which is shown as "12%".
      float percent = (float)alpha / (float)255 * (float)100;
      if(Float.isNaN(percent)) {
         throw new IllegalArgumentException("Cannot round NaN value.");
      } else {
         alphaText.setText(builder.append(Math.round(percent)).append('%').toString());
         // Every seek bar move therefore also redraws the preview.
         this.updatePreview();
      }
   }

   /**
    * Applies the same color rules as GaltezoWidget.updateWidget, including the red-day exception
    * and the fasting line, so the preview matches the widget that will be drawn.
    */
   public final void updateDetails() {
      RadioButton radioWhite = (RadioButton)this._$_findCachedViewById(R.id.radioWhite);
      int textColor;
      if(radioWhite.isChecked()) {
         textColor = -16777216;
      } else {
         textColor = -1;
      }

      EnumSet<FastingLinkMode> options = EnumSet.of(FastingLinkMode.NO_LINKS);
      LocalDate date = new LocalDate();
      Application application = this.getApplication();
      DayContentBuilder builder = new DayContentBuilder(application);
      DayDetails details = builder.buildDay(date, new DayColors(Integer.valueOf(textColor), Integer.valueOf(textColor)), options);
      // The icon is mutated before tinting so the shared resource keeps its original color.
      Drawable icon = this.getResources().getDrawable(2131230841, null).mutate();
      icon.setTint(textColor);
      ImageView settingsImage = (ImageView)this._$_findCachedViewById(R.id.settingsImage);
      settingsImage.setBackground(icon);
      TextView detailsText = (TextView)this._$_findCachedViewById(R.id.detailsText);
      // Red days keep their own color, all other days follow the theme
      int detailsColor = details.color;
      if(detailsColor != -65536) {
         detailsColor = textColor;
      }

      detailsText.setTextColor(detailsColor);
      detailsText.setLinkTextColor(detailsColor);
      detailsText.setText(details.content);
      ((TextView)this._$_findCachedViewById(R.id.titleText)).setTextColor(textColor);
      TextView titleText = (TextView)this._$_findCachedViewById(R.id.titleText);
      titleText.setText(details.title);
      Switch fastCheckBox = (Switch)this._$_findCachedViewById(R.id.fastCheckBox);
      if(fastCheckBox.isChecked()) {
         ((TextView)this._$_findCachedViewById(R.id.fastingText)).setTextColor(textColor);
         TextView fastingText = (TextView)this._$_findCachedViewById(R.id.fastingText);
         fastingText.setText(HtmlCompat.fromHtml("<b>" + FastingCalendarKt.describeCurrentFast(FastingCalendarKt.getFastings(date.getYear())) + "</b>", 0));
         TextView shownFastingText = (TextView)this._$_findCachedViewById(R.id.fastingText);
         shownFastingText.setVisibility(0);
      } else {
         TextView fastingText = (TextView)this._$_findCachedViewById(R.id.fastingText);
         fastingText.setVisibility(8);
      }

      // Without wallpaper access, the backdrop is opaque dark gray (-12303292 is 0xFF444444).
      if(!this.hasWallpaperAccess) {
         ImageView wallpaperImage = (ImageView)this._$_findCachedViewById(R.id.wallpaperImage);
         wallpaperImage.setBackground(new ColorDrawable(-12303292));
      }

      View moonView = (MoonView)this._$_findCachedViewById(R.id.moonView);
      Switch moonCheckBox = (Switch)this._$_findCachedViewById(R.id.moonCheckBox);
      // The moon preview is VISIBLE (0) or GONE (8) according to the switch.
      moonView.setVisibility(moonCheckBox.isChecked() ? 0 : 8);
   }

   /**
    * Reads the live controls instead of preferences, so the preview shows unsaved choices.
    */
   public final void updatePreview() {
      SeekBar seekBarAlpha = (SeekBar)this._$_findCachedViewById(R.id.seekBarAlpha);
      int progress = seekBarAlpha.getProgress();
      RadioButton radioWhite = (RadioButton)this._$_findCachedViewById(R.id.radioWhite);
      int shade;
      if(radioWhite.isChecked()) {
         shade = 255;
      } else {
         shade = 0;
      }

      // The same formula as the widget: progress 30 on a white theme gives argb(225, 255, 255,
      // 255). Details are redrawn first and the background is set last.
      int backgroundColor = Color.argb(255 - progress, shade, shade, shade);
      this.updateDetails();
      ((RelativeLayout)this._$_findCachedViewById(R.id.widgetPreview)).setBackgroundColor(backgroundColor);
   }

   /**
    * All four settings are written before updateWidget runs. apply() updates the in-memory
    * preferences at once, so the widget reads the new values even before they reach disk.
    */
   public final void saveSettings() {
      RadioButton radioWhite = (RadioButton)this._$_findCachedViewById(R.id.radioWhite);
      String theme;
      if(radioWhite.isChecked()) {
         // Themes are stored as "w" or "b", for example under the key "theme:12".
         theme = "w";
      } else {
         theme = "b";
      }

      SharedPreferences.Editor themeEditor = this.getSharedPreferences(getPrefsName(), 0).edit();
      themeEditor.putString(prefs.buildKey("theme", this.widgetId), theme);
      themeEditor.apply();
      SeekBar seekBarAlpha = (SeekBar)this._$_findCachedViewById(R.id.seekBarAlpha);
      int progress = seekBarAlpha.getProgress();
      SharedPreferences.Editor alphaEditor = this.getSharedPreferences(getPrefsName(), 0).edit();
      alphaEditor.putInt(prefs.buildKey("alpha", this.widgetId), progress);
      alphaEditor.apply();
      Switch fastCheckBox = (Switch)this._$_findCachedViewById(R.id.fastCheckBox);
      prefs.putFlag(this, this.widgetId, "fasting", fastCheckBox.isChecked());
      Switch moonCheckBox = (Switch)this._$_findCachedViewById(R.id.moonCheckBox);
      prefs.putFlag(this, this.widgetId, "moon", moonCheckBox.isChecked());
      AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
      // The widget is redrawn right away so the new settings show without waiting for a periodic
      // update.
      GaltezoWidget.updateWidget(this, appWidgetManager, this.widgetId);
      Intent result = new Intent();
      result.putExtra("appWidgetId", this.widgetId);
      // -1 is RESULT_OK, and the widget id goes in the result. onCreate first sets 0
      // (RESULT_CANCELED), so any exit that skips this method reports cancellation.
      this.setResult(-1, result);
      this.finish();
   }

   /**
    * Static bridge called from the seek bar listener with the new progress.
    */
   public static final void onAlphaChanged(GaltezoWidgetConfigureActivity activity, int alpha) {
      activity.updateAlphaText(alpha);
   }

   /**
    * Name of the preferences file shared by every widget; the keys inside it carry each widget's
    * id.
    */
   public static final String getPrefsName() {
      return "GaltezoWidget";
   }

   // Looks views up once and keeps them by id
   public View _$_findCachedViewById(int id) {
      if(this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
      // On a miss the view is found and stored. A null result is stored too, but because get then
      // returns null it is looked up again on the next call.
      if(view == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   @Override
   public void onBackPressed() {
      // Back saves the settings just as the up arrow does.
      this.saveSettings();
      this.finish();
   }

   @Override
   public void onClick(View v) {
      Integer id;
      if(v != null) {
         id = v.getId();
      } else {
         id = null;
      }

      // The first two ids go through updatePreview, which redraws the background as well as the
      // details. The other two ids only need updateDetails. A null view or any other id does
      // nothing.
      if(id != null && (id.intValue() == 2131361999 || id.intValue() == 2131361998)) {
         this.updatePreview();
      } else if(id != null && (id.intValue() == 2131361920 || id.intValue() == 2131361967)) {
         this.updateDetails();
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Cancelled is set before anything else, so finishing early or leaving without saving does
      // not keep the widget as configured.
      this.setResult(0);
      this.setContentView(2131558477);
      // A missing extra yields 0, and the screen closes without showing any controls.
      this.widgetId = this.getIntent().getIntExtra("appWidgetId", 0);
      if(this.widgetId == 0) {
         this.finish();
      } else {
         this.setTitle("Configurare Widget");
         ActionBar actionBar = this.getSupportActionBar();
         if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
         }

         Resources resources = this.getResources();
         String theme;
         // The night-mode bits of uiMode choose the starting theme: 32 gives black, while 16 or an
         // undefined mode gives white. A theme saved earlier overrides this.
         switch(resources.getConfiguration().uiMode & 48) {
         case 16:
            System.out.println("// Night mode is not active, we're using the light theme");
            theme = "w";
            break;
         case 32:
            System.out.println("/// Night mode is active, we're using dark theme");
            theme = "b";
            break;
         default:
            theme = "w";
         }

         String savedTheme = GaltezoWidgetConfigureActivity.Prefs.getStringPref$default(prefs, this, this.widgetId, "theme", null, 8);
         if(savedTheme != null) {
            theme = savedTheme;
         }

         RadioButton radioBlack = (RadioButton)this._$_findCachedViewById(R.id.radioBlack);
         // Exactly one of the two radio buttons ends up checked, because theme is always "w" or
         // "b" here.
         radioBlack.setChecked(Intrinsics.areEqual(theme, "b"));
         RadioButton radioWhite = (RadioButton)this._$_findCachedViewById(R.id.radioWhite);
         radioWhite.setChecked(Intrinsics.areEqual(theme, "w"));

         // Reading the wallpaper can throw. The error is printed, hasWallpaperAccess stays false
         // and the preview falls back to gray.
         try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            ImageView wallpaperImage = (ImageView)this._$_findCachedViewById(R.id.wallpaperImage);
            wallpaperImage.setImageDrawable(wallpaperManager.getDrawable());
            this.hasWallpaperAccess = true;
         } catch (Exception e) {
            this.hasWallpaperAccess = false;
            System.out.println(e);
         }

         SeekBar seekBarAlpha = (SeekBar)this._$_findCachedViewById(R.id.seekBarAlpha);
         // The seek bar starts at 30 for a widget with nothing saved, while updateWidget treats a
         // missing alpha as 0.
         seekBarAlpha.setProgress(prefs.getIntPref(this, this.widgetId, "alpha", 30));
         Switch fastCheckBox = (Switch)this._$_findCachedViewById(R.id.fastCheckBox);
         fastCheckBox.setChecked(GaltezoWidgetConfigureActivity.Prefs.getFlag$default(prefs, this, this.widgetId, "fasting", false, 8));
         Switch moonCheckBox = (Switch)this._$_findCachedViewById(R.id.moonCheckBox);
         moonCheckBox.setChecked(GaltezoWidgetConfigureActivity.Prefs.getFlag$default(prefs, this, this.widgetId, "moon", false, 8));
         ((RadioButton)this._$_findCachedViewById(R.id.radioWhite)).setOnClickListener(this);
         ((RadioButton)this._$_findCachedViewById(R.id.radioBlack)).setOnClickListener(this);
         ((Switch)this._$_findCachedViewById(R.id.fastCheckBox)).setOnClickListener(this);
         ((Switch)this._$_findCachedViewById(R.id.moonCheckBox)).setOnClickListener(this);
         ((SeekBar)this._$_findCachedViewById(R.id.seekBarAlpha)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               GaltezoWidgetConfigureActivity.onAlphaChanged(GaltezoWidgetConfigureActivity.this, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
         });
         // Draws the preview once from the loaded values.
         this.updatePreview();
         SeekBar alphaBar = (SeekBar)this._$_findCachedViewById(R.id.seekBarAlpha);
         // Because the listener missed the initial setProgress, the percentage label is set here
         // explicitly.
         this.updateAlphaText(alphaBar.getProgress());
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      boolean handled;
      // 16908332 is the platform id of the home/up item enabled above; pressing it saves and
      // closes.
      if(item.getItemId() == 16908332) {
         this.saveSettings();
         handled = true;
      } else {
         handled = super.onOptionsItemSelected(item);
      }

      return handled;
   }

   /**
    * Stateless helper that keeps every setting in the "GaltezoWidget" file, opened in private mode
    * (0), under the key name:widgetId.
    */
   public static final class Prefs {
      public Prefs(DefaultConstructorMarker marker) {
      }

      /**
       * Bit 8 of the mask means the caller left out the default, so null is used in its place.
       * Every call here passes 8, which means a missing theme returns null.
       */
      public static String getStringPref$default(GaltezoWidgetConfigureActivity.Prefs instance, Context context, int widgetId, String name, String value, int mask) {
         if((mask & 8) != 0) {
            value = null;
         }

         SharedPreferences preferences = context.getSharedPreferences(GaltezoWidgetConfigureActivity.getPrefsName(), 0);
         return preferences.getString(instance.buildKey(name, widgetId), value);
      }

      /**
       * Same mask rule as getStringPref$default: with bit 8 set, a missing flag reads as false
       * whatever value was passed.
       */
      public static boolean getFlag$default(GaltezoWidgetConfigureActivity.Prefs instance, Context context, int widgetId, String name, boolean value, int mask) {
         if((mask & 8) != 0) {
            value = false;
         }

         SharedPreferences preferences = context.getSharedPreferences(GaltezoWidgetConfigureActivity.getPrefsName(), 0);
         return preferences.getBoolean(instance.buildKey(name, widgetId), value);
      }

      /**
       * The default is passed straight through, so each caller chooses its own: 0 in the widget
       * and 30 on this screen.
       */
      public final int getIntPref(Context context, int widgetId, String name, int value) {
         SharedPreferences preferences = context.getSharedPreferences(GaltezoWidgetConfigureActivity.getPrefsName(), 0);
         String key = this.buildKey(name, widgetId);
         return preferences.getInt(key, value);
      }

      /**
       * Each flag is written and applied on its own.
       */
      public final void putFlag(Context context, int widgetId, String name, boolean value) {
         SharedPreferences preferences = context.getSharedPreferences(GaltezoWidgetConfigureActivity.getPrefsName(), 0);
         SharedPreferences.Editor editor = preferences.edit();
         String key = this.buildKey(name, widgetId);
         editor.putBoolean(key, value);
         editor.apply();
      }

      /**
       * For example, name "alpha" and widget id 42 give the key "alpha:42".
       */
      public final String buildKey(String name, int widgetId) {
         return name + ":" + widgetId;
      }
   }
}
