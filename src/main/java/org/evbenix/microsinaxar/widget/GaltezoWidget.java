/*
 * Renders the home-screen widget for today's date. For each widget id it reads that widget's
 * theme, transparency, fasting and moon settings from the per-widget preferences that the
 * configure activity writes. It then builds a RemoteViews holding the day's title and content, an
 * optional fasting line, a tinted settings icon and an optional moon-phase bitmap, and hands it to
 * AppWidgetManager. Both onUpdate and the configure activity's saveSettings go through
 * updateWidget, and onDeleted removes the same four keys that updateWidget reads. Tapping the
 * settings icon reopens configuration for that widget, and tapping the content opens the main
 * activity.
 */
package org.evbenix.microsinaxar.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.RemoteViews;

import androidx.core.text.HtmlCompat;

import app.galtezo.Constants;
import app.galtezo.DayContentBuilder;
import app.galtezo.DayDetails;
import app.galtezo.FastingLinkMode;
import app.galtezo.MoonOptions;
import app.galtezo.MoonPainter;
import app.fasting.FastingCalendarKt;
import app.fasting.MoonCalc;
import app.scripture.calendar.DayColors;

import java.util.EnumSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.evbenix.microsinaxar.GaltezoActivity;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.ReadableInstant;

/**
 * App widget provider. Each widget instance reads its own settings from the "GaltezoWidget"
 * preferences file, keyed by widget id.
 */
public final class GaltezoWidget extends AppWidgetProvider {
   /**
    * Static so the configure activity can redraw one widget right after saving. Each call rebuilds
    * the whole view from preferences and the current date, so nothing from an earlier call is
    * kept.
    */
   public static final void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
      // Theme stays null until the widget has been configured, and any value other than "w",
      // including null, gives the dark variant.
      String theme = GaltezoWidgetConfigureActivity.Prefs.getStringPref$default(GaltezoWidgetConfigureActivity.prefs, context, widgetId, "theme", null, 8);
      int alpha = GaltezoWidgetConfigureActivity.prefs.getIntPref(context, widgetId, "alpha", 0);
      boolean showFasting = GaltezoWidgetConfigureActivity.Prefs.getFlag$default(GaltezoWidgetConfigureActivity.prefs, context, widgetId, "fasting", false, 8);
      RemoteViews views = new RemoteViews(context.getPackageName(), 2131558476);
      int shade;
      // The white theme paints a white background; every other theme paints a black one.
      if(Intrinsics.areEqual(theme, "w")) {
         shade = 255;
      } else {
         shade = 0;
      }

      int textColor;
      // Text is the opposite of the background: -16777216 is opaque black for the white theme, and
      // -1 is opaque white otherwise.
      if(Intrinsics.areEqual(theme, "w")) {
         textColor = -16777216;
      } else {
         textColor = -1;
      }

      // The stored value is the transparency chosen on the seek bar, so it is subtracted from 255.
      // A saved 30 gives alpha 225, and an unconfigured widget (default 0 here) is fully opaque.
      int backgroundColor = Color.argb(255 - alpha, shade, shade, shade);
      // Content is built without links, and both day colors are set to the theme's text color.
      EnumSet<FastingLinkMode> options = EnumSet.of(FastingLinkMode.NO_LINKS);
      LocalDate today = new LocalDate();
      DayContentBuilder builder = new DayContentBuilder(context);
      DayColors colors = new DayColors(textColor, textColor);
      DayDetails details = builder.buildDay(today, colors, options);
      views.setInt(2131362110, "setBackgroundColor", backgroundColor);
      views.setInt(2131362088, "setTextColor", textColor);
      views.setInt(2131362088, "setTextColor", textColor);
      views.setTextViewText(2131362088, details.title);
      // Red days keep their own color, all other days follow the theme
      int detailsColor = details.color;
      // -65536 is opaque red. Only that exact value keeps its own color.
      if(detailsColor != -65536) {
         detailsColor = textColor;
      }

      views.setInt(2131361904, "setTextColor", detailsColor);
      views.setInt(2131361904, "setLinkTextColor", detailsColor);
      views.setTextViewText(2131361904, details.content);
      // The fasting line appears only when the widget's flag is set. It is the current fast taken
      // from this year's fasting list, shown in bold; otherwise the view is set to GONE (8).
      if(showFasting) {
         views.setInt(2131361921, "setTextColor", textColor);
         views.setViewVisibility(2131361921, 0);
         views.setTextViewText(2131361921, HtmlCompat.fromHtml("<b>" + FastingCalendarKt.describeCurrentFast(FastingCalendarKt.getFastings(today.getYear())) + "</b>", 0));
      } else {
         views.setViewVisibility(2131361921, 8);
      }

      // mutate() gives this drawable its own state, so tinting it does not recolor other users of
      // the same resource.
      Drawable drawable = context.getResources().getDrawable(2131230841, null).mutate();
      drawable.setTint(textColor);
      // The icon is drawn into a bitmap at its intrinsic size because RemoteViews is handed a
      // bitmap instead of the tinted drawable.
      Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);
      views.setImageViewBitmap(2131362033, bitmap);
      Intent configIntent = new Intent(context, GaltezoWidgetConfigureActivity.class);
      configIntent.putExtra("appWidgetId", widgetId);
      // The widget id is used as the request code so each widget gets its own PendingIntent
      // carrying its own id extra, instead of sharing one.
      views.setOnClickPendingIntent(2131362032, PendingIntent.getActivity(context, widgetId, configIntent, 134217728));
      // With the moon flag off, the image is cleared so a moon drawn by an earlier update
      // disappears.
      if(!GaltezoWidgetConfigureActivity.Prefs.getFlag$default(GaltezoWidgetConfigureActivity.prefs, context, widgetId, "moon", false, 8)) {
         views.setImageViewBitmap(2131361968, null);
      } else {
         Resources resources = context.getResources();
         // 20dp is converted to pixels for the screen density; for example, density 2.0 gives a 40
         // by 40 px bitmap.
         int size = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F, resources.getDisplayMetrics());
         Bitmap moonBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
         Canvas moonCanvas = new Canvas(moonBitmap);
         float side = (float)size;
         RectF bounds = new RectF(0.0F, 0.0F, side, side);
         // Moon phase for the current time at a fixed observer location
         ReadableInstant now = new DateTime();
         // The current local year, month, day, hour and minute are passed, with seconds fixed at
         // 0, followed by the two fixed coordinates.
         MoonCalc moonCalc = new MoonCalc(now.getChronology().year().get(now.getMillis()), now.getChronology().monthOfYear().get(now.getMillis()), now.getChronology().dayOfMonth().get(now.getMillis()), now.getChronology().hourOfDay().get(now.getMillis()), now.getChronology().minuteOfHour().get(now.getMillis()), 0, 45.792778D, 24.151944D);
         moonCalc.calculate();
         // The painter receives the computed illumination and moon age, the square bounds and 4.0.
         MoonOptions moonOptions = new MoonOptions((float)moonCalc.moon.illumination, (float)moonCalc.age, bounds, 4.0F);
         MoonPainter.drawMoon(moonCanvas, moonOptions);
         views.setImageViewBitmap(2131361968, moonBitmap);
      }

      Intent activityIntent = new Intent(context, GaltezoActivity.class);
      activityIntent.putExtra("appWidgetId", widgetId);
      Constants.getPreferenceKey();
      // The main activity receives today's date as LocalDate.toString(), in yyyy-MM-dd form.
      activityIntent.putExtra("galtezo.date", new LocalDate().toString());
      views.setOnClickPendingIntent(2131361904, PendingIntent.getActivity(context, widgetId, activityIntent, 134217728));
      appWidgetManager.updateAppWidget(widgetId, views);
   }

   @Override
   public void onDeleted(Context context, int[] appWidgetIds) {
      // Each removed widget's alpha, theme, fasting and moon keys are deleted using the same
      // name:id format they were saved under, and one apply is made per widget.
      for(int widgetId : appWidgetIds) {
         GaltezoWidgetConfigureActivity.Prefs prefs = GaltezoWidgetConfigureActivity.prefs;
         List names = CollectionsKt.listOf(new String[]{"alpha", "theme", "fasting", "moon"});
         SharedPreferences.Editor editor = context.getSharedPreferences(GaltezoWidgetConfigureActivity.getPrefsName(), 0).edit();
         for(String name : (List<String>)names) {
            editor.remove(prefs.buildKey(name, widgetId));
         }

         editor.apply();
      }
   }

   @Override
   public void onDisabled(Context context) {
   }

   @Override
   public void onEnabled(Context context) {
   }

   @Override
   public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] widgetIds) {
      // Every id the system asks for is redrawn independently.
      for(int widgetId : widgetIds) {
         updateWidget(context, appWidgetManager, widgetId);
      }
   }
}
