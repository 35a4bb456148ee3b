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

/** The fasting calendar page: the year's fasts as date links, a link returns its date. */
@RunWith(RobolectricTestRunner.class)
public class FastingsActivityTest {

    private static FastingsActivity open(String date) {
        return Robolectric.buildActivity(FastingsActivity.class,
                new Intent().putExtra("galtezo.date", date)).setup().get();
    }

    private static WebView web(Activity a) {
        return (WebView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String page(Activity a) {
        return shadowOf(web(a)).getLastLoadDataWithBaseURL().data;
    }

    private static String link(String iso, String text) {
        return "<a href='date://date?" + iso + "'>" + text + "</a>";
    }

    @Test
    public void showsTheFastsOfTheYear() {
        FastingsActivity a = open("2025-12-16");
        String html = page(a);
        assertEquals("file:///android_asset/", shadowOf(web(a)).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(html.contains("Posturile în 2025"));
        String[] fasts = {
                "Paștelui</span> <div>" + link("2025-03-03", "luni, 3 martie") + " — " + link("2025-04-19", "sâmbătă, 19 aprilie"),
                "Sfinților Apostoli Petru și Pavel</span> <div>" + link("2025-06-16", "luni, 16 iunie") + " — "
                        + link("2025-06-28", "sâmbătă, 28 iunie") + "  <i>(o săptămână și 6 zile)</i>",
                "Adormirii Maicii Domnului</span> <div>" + link("2025-08-01", "vineri, 1 august") + " — " + link("2025-08-15", "vineri, 15 august") + " </div>",
                "Nașterii Domnului</span> <div>" + link("2025-11-14", "vineri, 14 noiembrie") + " — " + link("2025-12-24", "miercuri, 24 decembrie") + " </div>"};
        int at = 0;
        for (String fast : fasts) {
            int found = html.indexOf(fast, at);
            assertTrue(fast, found > at);
            at = found;
        }
        // the note of the running or next fast only for this year
        assertFalse(html.contains("Suntem în") || html.contains("Până la"));
        LocalDate today = LocalDate.now();
        String thisYear = page(open(today.toString()));
        assertTrue(thisYear.contains("Posturile în " + today.getYear()));
        assertTrue(thisYear.contains("<div style='padding-top:2em'>"
                + FastingCalendarKt.describeCurrentFast(FastingCalendarKt.getFastings(today.getYear())) + "</div>"));
    }

    @Test
    public void aDateLinkReturnsItsDate() {
        FastingsActivity a = open("2025-12-16");
        WebView web = web(a);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "date://date?2025-06-16"));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("2025-06-16", shadowOf(a).getResultIntent().getStringExtra("galtezo.date"));
    }
}
