/*
 * Robolectric tests of GaltezoActivity, the main screen. start builds the activity with a date
 * extra and idles the main looper so the posted calendar work has run. The tests then act through
 * menu items, cell clicks or activity results and check the outcome with assertSelected.
 * assertSelected needs three things to agree: the calendar adapter's selected date, the year shown
 * as the action bar title, and a bound cell tagged with that date in the week list. Further tests
 * cover the day text and title, the moon panel, the holidays popup, the fasting calendar round
 * trip, week rows that are rebound, and the drawable tint helper.
 */
package org.evbenix.microsinaxar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.galtezo.AppUtils;
import app.scripture.calendar.CalendarAdapter;
import java.time.Duration;
import org.evbenix.microsinaxar.calendar.CalendarFragment;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The main screen, from the start extra, the menu and the taps. */
@RunWith(RobolectricTestRunner.class)
public class GaltezoActivityTest {

    /**
     * ACTION_MAIN plus the date extra mirrors a normal launch that asks for a given day.
     */
    private static GaltezoActivity start(String date) {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("galtezo.date", date);
        GaltezoActivity a = Robolectric.buildActivity(GaltezoActivity.class, intent).setup().get();
        // Runs the tasks posted during setup, such as binding and scrolling the calendar, before
        // any assertion reads the views.
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the TextView by id under the given view and returns its text as a String.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * The details title is looked up from the decor view, so it is found wherever it sits in the
     * window.
     */
    private static String title(Activity a) {
        return text(a.getWindow().getDecorView(), R.id.detailsTitle);
    }

    /** The calendar cell tagged with the date. */
    private static View cell(View root, LocalDate date) {
        // Depth-first search that returns the first view whose tag equals the LocalDate. It
        // returns null when no bound row holds that date, so a non-null result means the date is
        // laid out in the list.
        if (date.equals(root.getTag())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = cell(((ViewGroup) root).getChildAt(i), date);
            if (found != null) return found;
        }
        return null;
    }

    private static void assertSelected(GaltezoActivity a, LocalDate date) {
        // The calendar fragment is reached by its layout id and exposes its adapter directly.
        CalendarFragment f = (CalendarFragment) a.getSupportFragmentManager().findFragmentById(R.id.calendarFragment);
        assertEquals(date, f.calendarAdapter.getSelectedDate());
        // The action bar title is expected to be just the year, for example "2025" for 16 December
        // 2025.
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
        // A date a year back stays selected, which shows the extra is not replaced by today.
        assertSelected(start(yearAgo.toString()), yearAgo);
        // For this date the title reads "not found" instead of a weekday and date.
        assertEquals("not found", title(start("2026-01-15")));
    }

    @Test
    public void tappingADaySelectsIt() {
        GaltezoActivity a = start("2025-12-16");
        // Clicks the cell tagged 20 December, then idles so the selection and details update
        // before they are checked.
        cell(a.findViewById(R.id.weeksList), new LocalDate(2025, 12, 20)).performClick();
        idle();
        assertSelected(a, new LocalDate(2025, 12, 20));
        assertEquals("sâmbătă, 20 decembrie", title(a));
        // the moon follows: new moon on 20 December 2025, 01:43 UT
        MoonView moon = a.findViewById(R.id.moonView);
        // The moon view follows the selected day: its illumination is below 3 and its tooltip
        // starts with the new moon label.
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
        // The today item selects LocalDate.now(), whatever date the activity started on.
        assertSelected(a, LocalDate.now());
    }

    @Test
    public void moonPanelComesFromMoonCalc() {
        // full moon on 4 December 2025, 23:14 UT
        GaltezoActivity a = start("2025-12-05");
        MoonView moon = a.findViewById(R.id.moonView);
        // A delta of 0 asks for exact equality after the cast to float, so the view shows the
        // activity's smc values as they are.
        assertEquals((float) a.smc.moon.illumination, moon.getIllumination(), 0f);
        assertEquals((float) a.smc.age, moon.getAge(), 0f);
        assertEquals("Lună plină\nVârsta: două săptămâni\nLuminată: 100%", moon.getTooltipText().toString());
    }

    @Test
    public void holidaysPopupListsTheYearAndATapSelectsTheDate() {
        GaltezoActivity a = start("2025-12-16");
        shadowOf(a).clickMenuItem(R.id.holidays);
        idle();
        // AppUtils.currentPopup is a static holding the open popup; a tap on an entry dismisses
        // the popup and sets this field back to null.
        PopupWindow popup = AppUtils.currentPopup;
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.holydayList);
        // The holidays list for 2025 holds 18 entries.
        assertEquals(18, list.getAdapter().getItemCount());
        // Scrolling and idling lays out the row at position 4 first; otherwise no view holder may
        // exist for it.
        list.scrollToPosition(4);
        idle();
        View palmSunday = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("Floriile", text(palmSunday, R.id.titleText));
        // The title of this entry is drawn in opaque red, 0xFFFF0000.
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
        // Captures the intent sent with startActivityForResult, so the test can check its target
        // and extra and feed results back through it.
        var started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(FastingsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("2025-12-16", started.intent.getStringExtra("galtezo.date"));
        // A cancelled result with no data leaves the selection on 16 December.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertSelected(a, new LocalDate(2025, 12, 16));
        // An OK result carrying 19 April moves the selection there.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("galtezo.date", "2025-04-19"));
        idle();
        assertSelected(a, new LocalDate(2025, 4, 19));
    }

    /** The dates of the shown week rows, in their order. */
    private static String shownDates(RecyclerView weeks) {
        StringBuilder sb = new StringBuilder();
        LinearLayoutManager layout = (LinearLayoutManager) weeks.getLayoutManager();
        // Walks only the visible adapter positions and appends the tag of each visible cell.
        // Hidden cells are skipped, so the string lists exactly the dates a user sees, row by row.
        for (int p = layout.findFirstVisibleItemPosition(); p <= layout.findLastVisibleItemPosition(); p++) {
            for (View day : ((CalendarAdapter.WeekViewHolder) weeks.findViewHolderForAdapterPosition(p)).getCells()) {
                if (day.getVisibility() == View.VISIBLE) sb.append(day.getTag()).append(' ');
            }
        }
        return sb.toString();
    }

    @Test
    public void weekRowBoundAgainKeepsItsDates() {
        GaltezoActivity a = start("2026-04-12");
        RecyclerView weeks = a.findViewById(R.id.weeksList);
        CalendarAdapter adapter = (CalendarAdapter) weeks.getAdapter();
        // scrolled up, the top row is the last one bound; a change binds it again, twice
        weeks.scrollBy(0, -300);
        idle();
        String shown = shownDates(weeks);
        for (int i = 0; i < 2; i++) {
            // Marks the adapter's last bound position as changed. Running this twice checks that
            // repeated rebinding of the same row keeps its dates.
            adapter.notifyItemChanged(adapter.getLastPosition());
            // Advances the looper clock by one second so delayed tasks from the rebind run before
            // the shown dates are compared.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(shown, shownDates(weeks));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withColorTintsOnlyTheDrawablesOwnPixels() {
        // A 2×1 bitmap with one black pixel and one transparent pixel: after tinting to red, only
        // the opaque pixel turns red and the transparent one stays transparent.
        Bitmap icon = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        icon.setPixel(0, 0, Color.BLACK);
        Drawable tinted = AppUtils.withColor(new BitmapDrawable(null, icon), Color.RED);
        Bitmap drawn = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        tinted.setBounds(0, 0, 2, 1);
        tinted.draw(new Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(1, 0));
    }
}
