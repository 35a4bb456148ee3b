/*
 * Robolectric tests of FastingsActivity. Each test first builds the activity with a date extra
 * through open and takes the WebView that sits as the first child of the content view. One test
 * reads the HTML last loaded into that WebView and checks that the year's fasts appear in order.
 * It also checks that the note on the running or next fast appears only when the date falls in the
 * current year. The other test drives the WebView's client with a date link and checks that the
 * activity finishes with that date as its result.
 */
package org.evbenix.microsinaxar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import app.fasting.FastingCalendarKt;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The fasting calendar page: the year's fasts as date links; a link returns its date. */
@RunWith(RobolectricTestRunner.class)
public class FastingsActivityTest {

    /**
     * setup() runs the activity through create, start and resume, so the page is already loaded
     * when the WebView is returned.
     */
    private static WebView open(String date) {
        Activity a = Robolectric.buildActivity(FastingsActivity.class, new Intent().putExtra("galtezo.date", date)).setup().get();
        return (WebView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String link(String iso, String text) {
        return "<a href='date://date?" + iso + "'>" + text + "</a>";
    }

    @Test
    public void showsTheFastsOfTheYear() {
        String html = shadowOf(open("2025-12-16")).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Posturile în 2025"));
        String[] fasts = {
                "Paștelui</span> <div>" + link("2025-03-03", "luni, 3 martie") + " — " + link("2025-04-19", "sâmbătă, 19 aprilie"),
                "Sfinților Apostoli Petru și Pavel</span> <div>" + link("2025-06-16", "luni, 16 iunie") + " — "
                        + link("2025-06-28", "sâmbătă, 28 iunie") + "  <i>(o săptămână și 6 zile)</i>",
                "Adormirii Maicii Domnului</span>", "Nașterii Domnului</span>"};
        // Each fast is searched from the start of the previous match and must be found strictly
        // after it, which enforces the order. For example, if the first fast matches at 500, the
        // next search starts at 500 and must find its text past 500.
        int at = 0;
        for (String fast : fasts) {
            assertTrue(fast, html.indexOf(fast, at) > at);
            at = html.indexOf(fast, at);
        }
        // the note of the running or next fast: this year only
        assertFalse(html.contains("Suntem în") || html.contains("Până la"));
        // Opening on today's date makes the page's year the current one. The expected note is
        // whatever describeCurrentFast returns for that year's fastings, wrapped in the padded
        // div.
        int year = LocalDate.now().getYear();
        String now = shadowOf(open(LocalDate.now().toString())).getLastLoadDataWithBaseURL().data;
        assertTrue(now.contains("Posturile în " + year) && now.contains("<div style='padding-top:2em'>"
                + FastingCalendarKt.describeCurrentFast(FastingCalendarKt.getFastings(year)) + "</div>"));
    }

    @Test
    public void aDateLinkReturnsItsDate() {
        WebView web = open("2025-12-16");
        Activity a = (Activity) web.getContext();
        // A true return means the client handled the date link itself. It then finishes the
        // activity with RESULT_OK and the tapped date in the extra.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "date://date?2025-06-16"));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("2025-06-16", shadowOf(a).getResultIntent().getStringExtra("galtezo.date"));
    }
}
