/*
 * Robolectric tests of GaltezoDetailsActivity, which shows pages of entries in a ViewPager of
 * GaltezoWebFragment WebViews. Pages are opened either straight from a URI and date extra through
 * open, or from the main screen through openLinkOfDay, which taps a link in the day's text and
 * starts the intent that tap produces. The tests cover the pages chosen for each link scheme,
 * their HTML, the title, progress bar and time text, double taps that hide and show the chrome,
 * and survival across rotation. They also cover the style popup, whose zoom, theme and line
 * spacing are stored in the "bible.styles" preferences, applied to the shown page and then synced
 * to another page through a posted task. Two tests check the placeholder filler with colliding
 * hash codes and the clamping of stored styles.
 */
package org.evbenix.microsinaxar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.galtezo.GaltezoEntryModel;
import app.galtezo.GaltezoWebFragment;
import app.galtezo.HolidayDetailFragment;
import app.galtezo.ScriptureDetailsContent;
import app.links.ClickableLinkMovement;
import app.reader.PlaceholderFiller;
import app.reader.ReaderStyler;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GaltezoDetailsActivityTest {

    public static GaltezoDetailsActivity open(String uri, String date) {
        // Explicit intent with the URI and the date in the same extras the main screen puts on its
        // link intents.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GaltezoDetailsActivity.class)
                .putExtra("galtezo.uri", uri).putExtra("galtezo.date", date);
        GaltezoDetailsActivity activity = Robolectric.buildActivity(GaltezoDetailsActivity.class, intent).setup().get();
        // Idles so the pager adapter and its first pages are created before the activity is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Starts the app on the date, taps the day text's link that begins with prefix and opens what it starts. */
    public static ActivityController<GaltezoDetailsActivity> openLinkOfDay(String date, String prefix) {
        Intent start = new Intent(Intent.ACTION_MAIN).putExtra("galtezo.date", date);
        GaltezoActivity main = Robolectric.buildActivity(GaltezoActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView details = main.findViewById(R.id.detailsText);
        // Keeps the last span whose URL begins with the prefix; url stays null if none matches.
        String url = null;
        for (URLSpan span : ((Spanned) details.getText()).getSpans(0, details.length(), URLSpan.class)) {
            if (span.getURL().startsWith(prefix)) url = span.getURL();
        }
        ((ClickableLinkMovement) details.getMovementMethod()).linkListener.onLinkClick(details, url);
        // The started intent must carry the tapped URL and the day's date, which is what the
        // details activity reads.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(url, intent.getStringExtra("galtezo.uri"));
        assertEquals(date, intent.getStringExtra("galtezo.date"));
        // The controller is returned instead of the activity, so a test can later apply a
        // configuration change to it.
        ActivityController<GaltezoDetailsActivity> controller = Robolectric.buildActivity(GaltezoDetailsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    public static ViewPager pager(GaltezoDetailsActivity activity) {
        return activity.findViewById(R.id.pager);
    }

    static GaltezoWebFragment page(GaltezoDetailsActivity activity, int position) {
        ViewPager pager = pager(activity);
        // instantiateItem on the pager's own adapter gives the fragment for a position; every page
        // these tests read is a GaltezoWebFragment.
        return (GaltezoWebFragment) pager.getAdapter().instantiateItem(pager, position);
    }

    static String html(GaltezoWebFragment fragment) {
        // Each page's view is its WebView; the last HTML loaded into it is what the page shows.
        return shadowOf((WebView) fragment.getView()).getLastLoadDataWithBaseURL().data;
    }

    static String text(GaltezoDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void tap(GaltezoDetailsActivity activity, long time) {
        // A down and up 20 ms apart at the fixed point (100, 300); two calls 100 ms apart form a
        // double tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    @Test
    public void passionGospelLinkOpensReadingsPagerThatFollowsSwipesAndDoubleTaps() {
        // The prefix ends in "&", so it matches the Passion gospel link whose id is III and which
        // carries an ids list. That list of twelve ids sets the pager to twelve pages, and III is
        // the third id, so the pager opens on index 2.
        GaltezoDetailsActivity activity = openLinkOfDay("2026-04-09", "evangel://entry?id=III&").get();
        assertEquals("evangel://entry?id=III&ids=I,II,III,IV,V,VI,VII,VIII,IX,X,XI,XII", activity.getIntent().getStringExtra("galtezo.uri"));
        assertEquals("Evanghelie", activity.getTitle().toString());
        ViewPager pager = pager(activity);
        ProgressBar progress = activity.findViewById(R.id.bibleProgress);
        assertEquals(12, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        GaltezoWebFragment page = page(activity, 2);
        assertTrue(page instanceof ScriptureDetailsContent);
        assertTrue(html(page).contains("<h4>Matei 26, 57-75</h4><p class='entry'>Domnul este dus la Caiafa."));
        assertTrue(html(page).contains("background-color: #FFFFFF; line-height: 1.5;"));
        // Progress is the position plus one out of the page count: index 2 shows 3 of 12.
        assertEquals(3, progress.getProgress());
        assertEquals(12, progress.getMax());
        // The time text is an ISO-8601 duration string, here PT4S for this page and PT2S for the
        // last.
        assertEquals("PT4S", text(activity, R.id.timeText));

        // The last page, index 11, gives progress 12 of 12.
        pager.setCurrentItem(11);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, progress.getProgress());
        assertEquals("PT2S", text(activity, R.id.timeText));
        assertTrue(html(page(activity, 11)).contains("Arhiereii cer pază la mormânt"));

        View panel = activity.findViewById(R.id.bottomPanel);
        long now = SystemClock.uptimeMillis();
        tap(activity, now);
        tap(activity, now + 100);
        // Two seconds of looper time let the hide take full effect before the action bar and
        // bottom panel are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(View.INVISIBLE, panel.getVisibility());
        now = SystemClock.uptimeMillis();
        tap(activity, now);
        tap(activity, now + 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A second double tap shows the chrome again, with the panel fully opaque once the two
        // seconds have run.
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(1f, panel.getAlpha(), 0.001f);
    }

    @Test
    public void pagerSelectsThePagesOfEachScheme() {
        // galtezo: the day's entries with content, opened on the tapped one; title is the date
        GaltezoDetailsActivity activity = open("galtezo://entry?12171", "2026-12-17");
        // For 17 December 2026 the day has two entries with content; the tapped entry is the
        // second, and progress is 2, one more than that index.
        assertEquals(2, pager(activity).getAdapter().getCount());
        assertEquals(1, pager(activity).getCurrentItem());
        assertEquals("joi, 17 decembrie", activity.getTitle().toString());
        GaltezoWebFragment page = page(activity, 1);
        assertTrue(page instanceof GaltezoEntryModel);
        assertEquals(2, ((ProgressBar) activity.findViewById(R.id.bibleProgress)).getProgress());
        // a tapped entry without content is not a page: the pager opens on the first one
        activity = open("galtezo://entry?12161", "2026-12-16");
        assertEquals(1, pager(activity).getAdapter().getCount());
        assertEquals(0, pager(activity).getCurrentItem());
        assertTrue(html(page(activity, 0)).contains("<div class='title'>Sfântul Proroc Agheu</div>"));
        // evangel without ids: the one reading with that id
        activity = open("evangel://entry?id=V3", "2026-12-20");
        assertEquals(1, pager(activity).getAdapter().getCount());
        // The single page holds the reading headed Marcu 16, 9-20.
        assertTrue(html(page(activity, 0)).contains("<h4>Marcu 16, 9-20</h4>"));
        // apostle: HolydayTexts, titled with the apostle string
        activity = open("apostle://entry?id=A5", "2026-12-13");
        assertEquals("Apostol", activity.getTitle().toString());
        assertEquals(1, pager(activity).getAdapter().getCount());
        assertTrue(html(page(activity, 0)).contains("Apostolul îi îndeamnă pe credincioși să se îmbrace"));
        // holyday: the holiday entry with that id, titled with the date
        activity = open("holyday://entry?3", "2026-04-10");
        assertEquals("vineri, 10 aprilie", activity.getTitle().toString());
        assertEquals(1, pager(activity).getAdapter().getCount());
        page = page(activity, 0);
        assertTrue(page instanceof HolidayDetailFragment);
        assertTrue(html(page).contains("Vinerea Mare este zi de post deplin."));
        // The holiday page carries its body text and its name in parentheses closing a div.
        assertTrue(html(page).contains("(Vinerea Mare)</div>"));
    }

    static String shown(GaltezoDetailsActivity activity) {
        // Combines title, time text, page index, progress and the page HTML into one string, so a
        // single comparison covers all the shown state.
        int item = pager(activity).getCurrentItem();
        return activity.getTitle() + " " + text(activity, R.id.timeText) + " " + item + " "
                + ((ProgressBar) activity.findViewById(R.id.bibleProgress)).getProgress() + " " + html(page(activity, item));
    }

    @Test
    public void pagesOpenedFromLinksOfEachSchemeSurviveARotation() {
        // One pair of date and link prefix for each scheme: galtezo, evangel, apostle and holyday.
        String[][] links = {{"2026-12-17", "galtezo://"}, {"2026-04-09", "evangel://entry?id=III&"},
                {"2026-12-13", "apostle://"}, {"2026-04-10", "holyday://"}};
        for (int i = 0; i < links.length; i++) {
            ActivityController<GaltezoDetailsActivity> controller = openLinkOfDay(links[i][0], links[i][1]);
            String before = shown(controller.get());
            // turned to landscape, then the next page back to portrait
            RuntimeEnvironment.setQualifiers(i % 2 == 0 ? "+land" : "+port");
            // Applies the new qualifiers to the activity through its controller; the idle then
            // lets the pager restore its pages.
            controller.configurationChange();
            shadowOf(Looper.getMainLooper()).idle();
            // The prefix is the failure message, so a mismatch names the scheme that lost its
            // state.
            assertEquals(links[i][1], before, shown(controller.get()));
        }
    }

    @Test
    public void stylePopupAppliesZoomThemeAndSpacingKeepsThemAndSecondPageFollows() {
        GaltezoDetailsActivity activity = open("evangel://entry?id=III&ids=I,II,III,IV,V,VI,VII,VIII,IX,X,XI,XII", "2026-04-09");
        // Pages 2 and 3 are the shown page and its neighbour, which the style sync must reach.
        GaltezoWebFragment first = page(activity, 2), second = page(activity, 3);
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        // The settings item opens the popup of the shown page's styler, and that styler holds it
        // in its popup field.
        ReaderStyler styler = first.verseStyler;
        PopupWindow popup = styler.popup;
        assertTrue(popup.isShowing());
        View popupView = popup.getContentView();
        TextView zoom = popupView.findViewById(R.id.zoomText);
        WebView web = (WebView) first.getView(), web2 = (WebView) second.getView();
        assertEquals("100%", zoom.getText().toString());

        // Each step is 4 points: 100 becomes 104, the maximum is 200 (25 steps up, then the larger
        // button is disabled) and the minimum is 68 (8 steps down from 100).
        popupView.findViewById(R.id.textLarger).performClick();
        assertEquals("104%", zoom.getText().toString());
        assertEquals(104, web.getSettings().getTextZoom());
        while (popupView.findViewById(R.id.textLarger).isEnabled()) popupView.findViewById(R.id.textLarger).performClick();
        assertEquals(200, web.getSettings().getTextZoom());
        assertFalse(popupView.findViewById(R.id.textLarger).isEnabled());
        while (popupView.findViewById(R.id.textSmaller).isEnabled()) popupView.findViewById(R.id.textSmaller).performClick();
        assertEquals("68%", zoom.getText().toString());
        assertFalse(popupView.findViewById(R.id.textSmaller).isEnabled());
        assertTrue(popupView.findViewById(R.id.textLarger).isEnabled());
        // Clicking the zoom text resets it to 100; one smaller step then leaves 96, the value
        // stored below.
        zoom.performClick();
        assertEquals(100, web.getSettings().getTextZoom());
        popupView.findViewById(R.id.textSmaller).performClick();

        popupView.findViewById(R.id.colorBlack).performClick();
        // Theme and line spacing are applied to the shown page through evaluated JavaScript, not
        // by reloading it.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("backgroundColor = '#000000'"));
        popupView.findViewById(R.id.large).performClick();
        assertEquals("document.body.style.lineHeight = 2.000000;", shadowOf(web).getLastEvaluatedJavascript());
        // The chosen spacing button gets the styler's selected background, and the others have
        // none.
        assertEquals(styler.selectedBackground, popupView.findViewById(R.id.large).getBackground());
        assertEquals(null, popupView.findViewById(R.id.medium).getBackground());

        android.content.SharedPreferences styles = activity.getSharedPreferences("bible.styles", Context.MODE_PRIVATE);
        // Each choice is written at once to "bible.styles": zoom 96, theme colorBlack and spacing
        // large.
        assertEquals(96, styles.getInt("zoom", 0));
        assertEquals("colorBlack", styles.getString("colorTheme", null));
        assertEquals("large", styles.getString("pageLines", null));
        // the second page follows once the posted sync runs
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(96, web2.getSettings().getTextZoom());
        assertEquals("colorBlack", second.verseStyler.themeName);
        assertEquals(ReaderStyler.LineSpacing.large, second.verseStyler.lineSpacing);

        // each colour button keeps its theme
        for (String theme : new String[] {"colorWhite", "colorSepia", "colorGray", "colorBlack"}) {
            // The button id is looked up from the theme name, so the stored name and the id must
            // be the same string.
            popupView.findViewById(activity.getResources().getIdentifier(theme, "id", activity.getPackageName())).performClick();
            assertEquals(theme, styles.getString("colorTheme", null));
            assertTrue(shadowOf(web).getLastEvaluatedJavascript().endsWith(
                    "backgroundColor = '" + ReaderStyler.themes.get(theme).bgColor + "'"));
        }
        // The four themes must have distinct background colours, or the endsWith check above could
        // pass for the wrong theme.
        assertEquals(4, new java.util.HashSet<>(java.util.Arrays.asList(ReaderStyler.themes.get("colorWhite").bgColor,
                ReaderStyler.themes.get("colorSepia").bgColor, ReaderStyler.themes.get("colorGray").bgColor,
                ReaderStyler.themes.get("colorBlack").bgColor)).size());
        // the settings item again closes the popup
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertFalse(popup.isShowing());
        // Closing the popup also clears the styler's popup field.
        assertEquals(null, styler.popup);
        // white picked on the next page, the first page's theme before black, reaches the first page
        pager(activity).setCurrentItem(3);
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        second.verseStyler.popup.getContentView().findViewById(R.id.colorWhite).performClick();
        java.util.List<String> scripts = new java.util.ArrayList<>();
        // Swaps the first styler's WebView for one that records scripts instead of running them.
        // It is set before the idle, so the posted sync of the white theme is captured in scripts.
        styler.webView = new WebView(activity) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> callback) {
                scripts.add(script);
            }
        };
        shadowOf(Looper.getMainLooper()).idle();
        // The white theme sets the text colour to #000000 and the background to #FFFFFF.
        assertTrue(scripts.contains("document.body.style.color = '#000000';document.body.style.backgroundColor = '#FFFFFF'"));
    }

    @Test
    public void placeholdersOfLinesWithEqualHashCodesAreFilledApart() {
        java.util.Map<String, Object> vars = new java.util.HashMap<>();
        vars.put("Aa", "one");
        vars.put("BB", "two");
        assertEquals("${Aa}".hashCode(), "${BB}".hashCode());
        // Each placeholder must be filled with its own value even though the hash codes are equal.
        assertEquals("one", PlaceholderFiller.replacePlaceholders(vars, "${Aa}").toString());
        assertEquals("two", PlaceholderFiller.replacePlaceholders(vars, "${BB}").toString());
    }

    @Test
    public void storedStylesAreClampedAndUnknownThemeFallsBackToWhite() {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the stored values are in place before the activity
        // reads them. A zoom of 500 opens at 200, and a zoom of 10 opens at 70.
        context.getSharedPreferences("bible.styles", Context.MODE_PRIVATE).edit()
                .putInt("zoom", 500).putString("colorTheme", "colorPink").putString("pageLines", "huge").commit();
        GaltezoDetailsActivity activity = open("apostle://entry?id=A5", "2026-12-13");
        GaltezoWebFragment page = page(activity, 0);
        assertEquals(200, ((WebView) page.getView()).getSettings().getTextZoom());
        // The unknown theme "colorPink" gives the white theme's colours, and the unknown spacing
        // "huge" gives a line height of 1.5.
        assertTrue(html(page).contains("color: #000000; background-color: #FFFFFF; line-height: 1.5;"));
        context.getSharedPreferences("bible.styles", Context.MODE_PRIVATE).edit().putInt("zoom", 10).commit();
        activity = open("apostle://entry?id=A5", "2026-12-13");
        assertEquals(70, ((WebView) page(activity, 0).getView()).getSettings().getTextZoom());
    }
}
