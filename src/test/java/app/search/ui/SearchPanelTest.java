/*
 * Exercises the main activity's search panel under Robolectric the way a user does: openSearch
 * starts the activity on a fixed date and expands the search action, submit sets a query and
 * waits, and rows are read through their view holders. A submitted query is recorded in a stored
 * history written off the main thread, so each submit idles the main looper, waits for the
 * background queue, then idles again. Clearing the text shows the history list, whose rows can be
 * tapped to search again or swiped away. History records are read straight from the Realm store by
 * their query.
 */
package app.search.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.fasting.HistoryUpdater;
import h.a.a.holyday.HolydayDate;
import io.realm.Realm;

import java.time.Duration;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.evbenix.microsinaxar.GaltezoActivity;
import org.evbenix.microsinaxar.GaltezoApp;
import org.evbenix.microsinaxar.GaltezoDetailsActivity;
import org.evbenix.microsinaxar.R;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Search from the main screen's search action: results, history, suggestions. */
@RunWith(RobolectricTestRunner.class)
public class SearchPanelTest {
    private GaltezoActivity activity;
    private Menu menu;
    private SearchView searchView;
    private RecyclerView list;

    /** Starts the app and expands the search action, as the user does. */
    private void openSearch() {
        // The galtezo.date extra opens the main screen on 16 December 2025.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("galtezo.date", "2025-12-16");
        activity = Robolectric.buildActivity(GaltezoActivity.class, intent).setup().get();
        idle();
        menu = ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu();
        MenuItem item = menu.findItem(R.id.search);
        // expandActionView returns true only when the item has an expandable action view, so this
        // also checks the search item is set up that way.
        assertTrue(item.expandActionView());
        searchView = (SearchView) item.getActionView();
        list = activity.findViewById(R.id.searchList);
        idle();
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next 500 ms of shadow time, so posted and
        // delayed UI updates take effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Waits for the history writes: AsyncTask.execute runs its tasks one after another. */
    private static void awaitHistory() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch task is queued behind the pending history writes; the 10-second limit fails
        // the test instead of hanging, and the final idle applies whatever those writes posted
        // back.
        AsyncTask.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        idle();
    }

    private RecyclerView.Adapter<?> submit(String query) throws InterruptedException {
        // Passing true submits the query, as the keyboard's search key does.
        searchView.setQuery(query, true);
        idle();
        awaitHistory();
        return list.getAdapter();
    }

    private void clearText() {
        // False only changes the text; the empty text brings back the history list.
        searchView.setQuery("", false);
        idle();
    }

    private RecyclerView.ViewHolder row(int position) {
        // A null holder means the row is not laid out, and the message names the missing position.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " shown", holder);
        return holder;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).itemView.findViewById(id)).getText().toString();
    }

    /** The swipe callback the panel attached to the list. */
    private SwipeDeleteCallback swipeCallback() {
        // The ItemTouchHelper is the list's first item decoration; its private mCallback is the
        // panel's swipe callback.
        return ReflectionHelpers.getField(list.getItemDecorationAt(0), "mCallback");
    }

    private static HolydayDate history(String query) {
        return Realm.getDefaultInstance().where(HolydayDate.class).equalTo("query", query).findFirst();
    }

    @Test
    public void searchOpenResultHistoryAgainSwipeAndClose() throws Exception {
        openSearch();
        assertEquals(View.VISIBLE, list.getVisibility());
        // While search is open the holidays and today actions are hidden; they return after
        // collapse.
        assertFalse(menu.findItem(R.id.holidays).isVisible());
        assertFalse(menu.findItem(R.id.today).isVisible());
        assertTrue(list.getAdapter() instanceof HistoryAdapter);
        assertEquals(0, list.getAdapter().getItemCount());

        DayAdapter results = (DayAdapter) submit("proroc");
        assertEquals(2, results.getItemCount());
        assertEquals("Sfântul Proroc Agheu", text(0, R.id.titleText));
        row(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GaltezoDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("galtezo://entry?12160", started.getStringExtra("galtezo.uri"));
        // The details page gets the result's month and day in the current year, not the date the
        // screen opened on.
        assertEquals(new LocalDate(new LocalDate().getYear(), 12, 16).toString(),
                started.getStringExtra("galtezo.date"));

        clearText();
        assertTrue(list.getAdapter() instanceof HistoryAdapter);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("proroc", text(0, R.id.titleText));
        assertTrue(text(0, R.id.dateText).startsWith("Căutări: 1, rezultate: 2, ultima: "));

        row(0).itemView.performClick();
        idle();
        awaitHistory();
        assertEquals("proroc", searchView.getQuery().toString());
        // Tapping a history row submits its query again and reuses the same DayAdapter.
        assertSame(results, list.getAdapter());
        assertEquals(2, results.getItemCount());
        // In the stored record getDay() counts the searches and getMonth() the results, as the
        // history row prints them.
        assertEquals(2, history("proroc").getDay());

        clearText();
        // A left swipe deletes the row and its stored record.
        swipeCallback().onSwiped(row(0), ItemTouchHelper.LEFT);
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertNull(history("proroc"));

        assertTrue(menu.findItem(R.id.search).collapseActionView());
        idle();
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.searchInfoPanel).getVisibility());
        assertTrue(menu.findItem(R.id.holidays).isVisible());
        assertTrue(menu.findItem(R.id.today).isVisible());
    }

    @Test
    public void queryRulesResultRowsAndCountPanel() throws Exception {
        openSearch();
        DayAdapter results = (DayAdapter) submit("Ștefan");
        assertEquals(1, results.getItemCount());
        assertEquals(12270, results.items.get(0).getId());
        LocalDate shown = new LocalDate(new LocalDate().getYear(), 12, 27);
        assertEquals(DateFormats.dateFormat.print(shown), text(0, R.id.dateText));
        assertTrue(text(0, R.id.dateText).endsWith(", 27 decembrie"));
        // Result rows return no swipe directions; only history rows can be swiped.
        assertEquals(0, swipeCallback().getSwipeDirs(list, row(0)));

        // Each word is looked up; a row without content is grey and opens nothing.
        submit("Ignatie MUCENIC");
        assertEquals(12, results.getItemCount());
        assertEquals(12100, results.items.get(1).getId());
        // A row whose day has content is black; row 1 has none, so it is grey and a tap on it
        // starts nothing.
        assertEquals(Color.BLACK, ((TextView) row(0).itemView.findViewById(R.id.titleText)).getCurrentTextColor());
        assertEquals(Color.GRAY, ((TextView) row(1).itemView.findViewById(R.id.titleText)).getCurrentTextColor());
        row(1).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchInfoPanel).getVisibility());
        // The info panel shows the day count for these 12 results and is hidden again after the
        // two-result search.
        assertEquals("12 de zile găsite", ((TextView) activity.findViewById(R.id.searchInfoText)).getText().toString());

        submit("proroc");
        assertEquals(View.GONE, activity.findViewById(R.id.searchInfoPanel).getVisibility());

        submit("xyz");
        // With no results the adapter shows one placeholder row and nothing is recorded, while
        // "Ștefan" was recorded as "stefan", lower-case and without its diacritic.
        assertTrue(results.placeholder);
        assertEquals(1, results.getItemCount());
        assertEquals(activity.getString(R.string.search_no_results), ((TextView) row(0).itemView).getText().toString());
        assertNull(history("xyz"));
        assertNotNull(history("stefan"));
    }

    @Test
    public void historyRecordsRepeatsCaseSortAndRestart() throws Exception {
        openSearch();
        submit("proroc");
        HolydayDate first = history("proroc");
        assertEquals(1, first.getDay());
        assertEquals(2, first.getMonth());
        assertNotNull(first.startDate);
        assertNotNull(first.getDate());
        Date start = first.startDate;
        // The end date is set to the epoch before the update below, which runs on this thread.
        Realm.getDefaultInstance().executeTransaction(r -> first.setEndDate(new Date(0)));

        // The upper-case query updates the lower-case record: searches become 2, getMonth() keeps
        // 2 although 7 is passed, startDate is kept and no "PROROC" record is made.
        new HistoryUpdater("PROROC", 7).run();
        HolydayDate again = history("proroc");
        assertEquals(2, again.getDay());
        assertEquals(2, again.getMonth());
        assertEquals(start, again.startDate);
        assertTrue(again.getDate().getTime() > 0);
        assertNull(history("PROROC"));

        submit("agheu");
        submit("cuvios");
        clearText();
        assertEquals(3, list.getAdapter().getItemCount());
        // Shown order: proroc, with two searches, first, then of the one-search queries the newer
        // cuvios before agheu.
        assertEquals("proroc", text(0, R.id.titleText));
        assertEquals("cuvios", text(1, R.id.titleText));
        assertEquals("agheu", text(2, R.id.titleText));

        // The app starts again: the store is loaded anew and the history is read back.
        ((GaltezoApp) RuntimeEnvironment.getApplication()).onCreate();
        openSearch();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("proroc", text(0, R.id.titleText));
        assertTrue(text(0, R.id.dateText).startsWith("Căutări: 2, rezultate: 2, "));
    }

    @Test
    public void suggestionsListTermsWithDayCounts() throws Exception {
        openSearch();
        SearchView.SearchAutoComplete field = searchView.findViewById(R.id.search_src_text);
        ListAdapter suggestions = field.getAdapter();
        // The drop-down offers 18 terms; each row shows the term and, in otherText, a day count,
        // 12 for cuvios.
        assertEquals(18, suggestions.getCount());
        int cuvios = -1;
        for (int i = 0; i < suggestions.getCount(); i++) {
            if (suggestions.getItem(i).toString().equals("cuvios")) cuvios = i;
        }
        View view = suggestions.getView(cuvios, null, list);
        assertEquals("cuvios", ((TextView) view.findViewById(R.id.autocompleteText)).getText().toString());
        assertEquals("12", ((TextView) view.findViewById(R.id.otherText)).getText().toString());

        // The user taps the suggestion in the drop-down list.
        field.showDropDown();
        idle();
        // The drop-down is the field's private mPopup; subtracting the first visible position is
        // needed because getChildAt counts only laid-out rows.
        ListPopupWindow popup = ReflectionHelpers.getField(field, "mPopup");
        ListView rows = popup.getListView();
        rows.performItemClick(rows.getChildAt(cuvios - rows.getFirstVisiblePosition()), cuvios, cuvios);
        idle();
        awaitHistory();
        // Tapping the suggestion fills the field and submits it: 12 results, and the stored
        // record's getMonth() becomes 12.
        assertEquals("cuvios", field.getText().toString());
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(12, history("cuvios").getMonth());
    }
}
