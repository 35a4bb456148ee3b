package org.evbenix.microsinaxar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.fasting.FastingCalendarKt;
import app.fasting.FastingEntry;
import app.fasting.MoonCalc;
import app.galtezo.AppUtils;
import org.evbenix.microsinaxar.calendar.CalendarFragment;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The main screen's jobs, each from the menu or the tap the user would use. */
@RunWith(RobolectricTestRunner.class)
public class GaltezoActivityTest {

    private static GaltezoActivity start(String date) {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("galtezo.date", date);
        GaltezoActivity activity = Robolectric.buildActivity(GaltezoActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static CalendarFragment calendar(GaltezoActivity a) {
        return (CalendarFragment) a.getSupportFragmentManager().findFragmentById(R.id.calendarFragment);
    }

    /** Every view under root whose tag is the date (the calendar's day cells carry their date). */
    private static View cell(View root, LocalDate date) {
        if (date.equals(root.getTag())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = cell(group.getChildAt(i), date);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void assertSelected(GaltezoActivity a, LocalDate date) {
        assertEquals(date, calendar(a).calendarAdapter.getSelectedDate());
        assertEquals(String.valueOf(date.getYear()), a.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void startShowsTheDayOfTheExtra() {
        GaltezoActivity a = start("2025-12-16");
        assertSelected(a, new LocalDate(2025, 12, 16));
        assertEquals("marți, 16 decembrie", text(a, R.id.detailsTitle));
        assertEquals("† Sfântul Proroc Agheu\nSfânta Împărăteasă Teofana\nAp. Romani 5, 1-10; Ev. Marcu 10, 46-52;",
                text(a, R.id.detailsText).trim());
        assertNull(a.getIntent().getStringExtra("galtezo.date"));
        // any date, one year before today too, is selected (not replaced by today)
        LocalDate yearAgo = LocalDate.now().minusYears(1);
        assertSelected(start(yearAgo.toString()), yearAgo);
    }

    @Test
    public void dayWithoutDataShowsNotFound() {
        GaltezoActivity a = start("2026-01-15");
        assertEquals("not found", text(a, R.id.detailsTitle));
        assertEquals("", text(a, R.id.detailsText));
    }

    @Test
    public void tappingADaySelectsIt() {
        GaltezoActivity a = start("2025-12-16");
        View day = cell(a.findViewById(R.id.weeksList), new LocalDate(2025, 12, 20));
        assertNotNull(day);
        day.performClick();
        idle();
        assertSelected(a, new LocalDate(2025, 12, 20));
        assertEquals("sâmbătă, 20 decembrie", text(a, R.id.detailsTitle));
        assertTrue(text(a, R.id.detailsText).startsWith("†) Sfântul Sfințit Mucenic Ignatie Teoforul"));
    }

    @Test
    public void menuTodayAndFastingScrollTheCalendar() {
        GaltezoActivity a = start("2020-06-10");
        ShadowActivity shadow = shadowOf(a);
        LocalDate today = LocalDate.now();
        shadow.clickMenuItem(R.id.today);
        idle();
        assertSelected(a, today);
        assertNotNull(cell(a.findViewById(R.id.weeksList), today));

        List<FastingEntry> fasts = new ArrayList<>(FastingCalendarKt.getFastings(today.getYear()));
        fasts.addAll(FastingCalendarKt.getFastings(today.getYear() + 1));
        LocalDate expected = null;
        for (FastingEntry f : fasts) {
            if (!today.isAfter(f.endDate)) { expected = f.startDate; break; }
        }
        shadow.clickMenuItem(R.id.action_fasting);
        idle();
        assertSelected(a, expected);
    }

    @Test
    public void moonPanelComesFromMoonCalc() {
        // full moon on 4 December 2025, 23:14 UT; new moon on 20 December 2025, 01:43 UT
        GaltezoActivity a = start("2025-12-05");
        MoonView moon = a.findViewById(R.id.moonView);
        MoonCalc calc = a.smc;
        assertNotNull(calc);
        assertEquals((float) calc.moon.illumination, moon.getIllumination(), 0f);
        assertEquals((float) calc.age, moon.getAge(), 0f);
        assertTrue(moon.getIllumination() > 95);
        String tip = moon.getTooltipText().toString();
        assertTrue(tip, tip.startsWith("Lună plină\nVârsta: două săptămâni\n"));
        assertTrue(tip, tip.endsWith("Luminată: " + Math.round(calc.moon.illumination) + "%"));

        MoonCalc newMoon = new MoonCalc(2025, 12, 20, 12, 0, 0, 45.792778, 24.151944);
        newMoon.calculate();
        assertTrue(newMoon.moon.illumination < 3);
        assertTrue(newMoon.age < 1.5 || newMoon.age > 28.5);
    }

    @Test
    public void holidaysPopupListsTheYearAndATapSelectsTheDate() {
        GaltezoActivity a = start("2025-12-16");
        shadowOf(a).clickMenuItem(R.id.holidays);
        idle();
        PopupWindow popup = AppUtils.currentPopup;
        assertTrue(popup != null && popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.holydayList);
        assertEquals(18, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Anul Nou", ((TextView) first.findViewById(R.id.titleText)).getText().toString());
        assertEquals(0xFFFF0000, ((TextView) first.findViewById(R.id.titleText)).getCurrentTextColor());
        assertEquals("miercuri, 1 ianuarie", ((TextView) first.findViewById(R.id.dateText)).getText().toString());
        list.scrollToPosition(4);
        idle();
        View palmSunday = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("duminică, 13 aprilie", ((TextView) palmSunday.findViewById(R.id.dateText)).getText().toString());

        palmSunday.performClick();
        idle();
        assertFalse(popup.isShowing());
        assertNull(AppUtils.currentPopup);
        assertSelected(a, new LocalDate(2025, 4, 13));
        assertEquals("duminică, 13 aprilie", text(a, R.id.detailsTitle));
    }

    @Test
    public void fastingCalendarGetsTheDateAndItsResultScrollsTheCalendar() {
        GaltezoActivity a = start("2025-12-16");
        shadowOf(a).clickMenuItem(R.id.fastingCalendar);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(FastingsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("2025-12-16", started.intent.getStringExtra("galtezo.date"));

        shadowOf(a).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertSelected(a, new LocalDate(2025, 12, 16));

        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("galtezo.date", "2025-04-19"));
        idle();
        assertSelected(a, new LocalDate(2025, 4, 19));
        assertEquals("sâmbătă, 19 aprilie", text(a, R.id.detailsTitle));
        assertNotNull(cell(a.findViewById(R.id.weeksList), new LocalDate(2025, 4, 19)));
    }
}
