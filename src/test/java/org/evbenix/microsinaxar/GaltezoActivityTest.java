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
import app.galtezo.AppUtils;
import org.evbenix.microsinaxar.calendar.CalendarFragment;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's jobs, from the start extra, the menu and the taps. */
@RunWith(RobolectricTestRunner.class)
public class GaltezoActivityTest {

    private static GaltezoActivity start(String date) {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("galtezo.date", date);
        GaltezoActivity a = Robolectric.buildActivity(GaltezoActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String title(Activity a) {
        return text(a.getWindow().getDecorView(), R.id.detailsTitle);
    }

    /** The calendar cell tagged with the date. */
    private static View cell(View root, LocalDate date) {
        if (date.equals(root.getTag())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = cell(((ViewGroup) root).getChildAt(i), date);
            if (found != null) return found;
        }
        return null;
    }

    private static void assertSelected(GaltezoActivity a, LocalDate date) {
        CalendarFragment f = (CalendarFragment) a.getSupportFragmentManager().findFragmentById(R.id.calendarFragment);
        assertEquals(date, f.calendarAdapter.getSelectedDate());
        assertEquals(String.valueOf(date.getYear()), a.getSupportActionBar().getTitle().toString());
        assertNotNull(cell(a.findViewById(R.id.weeksList), date));
    }

    @Test
    public void startShowsTheDayOfTheExtra() {
        GaltezoActivity a = start("2025-12-16");
        assertSelected(a, new LocalDate(2025, 12, 16));
        assertEquals("marți, 16 decembrie", title(a));
        assertEquals("† Sfântul Proroc Agheu\nSfânta Împărăteasă Teofana\nAp. Romani 5, 1-10; Ev. Marcu 10, 46-52;",
                text(a.getWindow().getDecorView(), R.id.detailsText).trim());
        // any date, one year before today too, is selected rather than today
        LocalDate yearAgo = LocalDate.now().minusYears(1);
        assertSelected(start(yearAgo.toString()), yearAgo);
        assertEquals("not found", title(start("2026-01-15")));
    }

    @Test
    public void tappingADaySelectsIt() {
        GaltezoActivity a = start("2025-12-16");
        cell(a.findViewById(R.id.weeksList), new LocalDate(2025, 12, 20)).performClick();
        idle();
        assertSelected(a, new LocalDate(2025, 12, 20));
        assertEquals("sâmbătă, 20 decembrie", title(a));
        // the moon follows: new moon on 20 December 2025, 01:43 UT
        MoonView moon = a.findViewById(R.id.moonView);
        assertTrue(moon.getIllumination() < 3 && moon.getTooltipText().toString().startsWith("Lună nouă"));
    }

    @Test
    public void menuTodayAndFastingScrollTheCalendar() {
        GaltezoActivity a = start("2020-06-10");
        // the first day of the fast running on the selected date, or of the next one
        shadowOf(a).clickMenuItem(R.id.action_fasting);
        idle();
        assertSelected(a, new LocalDate(2020, 6, 15));
        shadowOf(a).clickMenuItem(R.id.action_fasting);
        idle();
        assertSelected(a, new LocalDate(2020, 6, 15));
        shadowOf(a).clickMenuItem(R.id.today);
        idle();
        assertSelected(a, LocalDate.now());
    }

    @Test
    public void moonPanelComesFromMoonCalc() {
        // full moon on 4 December 2025, 23:14 UT
        GaltezoActivity a = start("2025-12-05");
        MoonView moon = a.findViewById(R.id.moonView);
        assertEquals((float) a.smc.moon.illumination, moon.getIllumination(), 0f);
        assertEquals((float) a.smc.age, moon.getAge(), 0f);
        assertEquals("Lună plină\nVârsta: două săptămâni\nLuminată: 100%", moon.getTooltipText().toString());
    }

    @Test
    public void holidaysPopupListsTheYearAndATapSelectsTheDate() {
        GaltezoActivity a = start("2025-12-16");
        shadowOf(a).clickMenuItem(R.id.holidays);
        idle();
        PopupWindow popup = AppUtils.currentPopup;
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.holydayList);
        assertEquals(18, list.getAdapter().getItemCount());
        list.scrollToPosition(4);
        idle();
        View palmSunday = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("Floriile", text(palmSunday, R.id.titleText));
        assertEquals(0xFFFF0000, ((TextView) palmSunday.findViewById(R.id.titleText)).getCurrentTextColor());
        assertEquals("duminică, 13 aprilie", text(palmSunday, R.id.dateText));
        palmSunday.performClick();
        idle();
        assertFalse(popup.isShowing());
        assertNull(AppUtils.currentPopup);
        assertSelected(a, new LocalDate(2025, 4, 13));
    }

    @Test
    public void fastingCalendarGetsTheDateAndItsResultSelectsIt() {
        GaltezoActivity a = start("2025-12-16");
        shadowOf(a).clickMenuItem(R.id.fastingCalendar);
        var started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(FastingsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("2025-12-16", started.intent.getStringExtra("galtezo.date"));
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertSelected(a, new LocalDate(2025, 12, 16));
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("galtezo.date", "2025-04-19"));
        idle();
        assertSelected(a, new LocalDate(2025, 4, 19));
    }
}
