package org.evbenix.microsinaxar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.galtezo.AppUtils;
import app.galtezo.BaseActivity;
import app.galtezo.Constants;
import app.fasting.FastingCalendarKt;
import app.fasting.FastingEntry;
import app.fasting.FastingType;
import app.reader.PlaceholderFiller;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FastingsActivity extends BaseActivity {

    /**
     * Link labels show the full weekday name, the day of month without padding and the full month
     * name, all in Romanian.
     */
    public final DateTimeFormatter dateFormat = DateTimeFormat.forPattern("EEEE, d MMMM").withLocale(Constants.ROMANIAN_LOCALE);

    /**
     * The date goes back under the same key the caller used for its input, so one key serves both
     * directions; finish() then returns control with RESULT_OK.
     */
    public static final void finishWithDate(FastingsActivity activity, String date) {
        Intent intent = new Intent();
        intent.putExtra(Constants.getPreferenceKey(), date);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Posturile");

        String dateParam = getIntent().getStringExtra(Constants.getPreferenceKey());
        // Joda parses the extra as an ISO date; everything below depends only on its year.
        LocalDate date = new LocalDate(dateParam);
        WebView webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                FastingsActivity activity = FastingsActivity.this;
                Uri url;
                String query;
                if (request != null && (url = request.getUrl()) != null) {
                    query = url.getQuery();
                } else {
                    query = null;
                }
                if (query == null) {
                    throw new NullPointerException();
                }
                finishWithDate(activity, query);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                FastingsActivity activity = FastingsActivity.this;
                Uri uri = Uri.parse(url);
                String query = uri.getQuery();
                if (query == null) {
                    throw new NullPointerException();
                }
                finishWithDate(activity, query);
                return true;
            }
        });
        setContentView(webView);

        String template = AppUtils.readAsset(getAssets(), "templates/GaltezoDetails.html");
        Map vars = new HashMap();
        StringBuilder content = new StringBuilder();
        // The style block goes first in the content, so it applies to every fasting block appended
        // after it.
        content.append("\n            <style> body { margin-top: 2em; margin-bottom: 1.5em; }\n            .fast {padding-bottom:1em} span.fast {color:red}\n            a {color:black;}\n            </style>\n        ");
        List fastings = FastingCalendarKt.getFastings(date.getYear());
        for(FastingEntry fast : (List<FastingEntry>) fastings) {
            content.append("<div class='fast'><span class='fast'>").append(fast.type).append("</span> <div>")
                    .append(dateLink(fast.startDate)).append(" — ").append(dateLink(fast.endDate)).append(' ');
            // The duration counts both end days: a fast from the 1st to the 3rd gives daysBetween
            // 2, plus 1, so 3 days.
            if(fast.type == FastingType.APOSTLES) {
                content.append(new StringBuilder(" <i>(").append(
                        FastingCalendarKt.formatDuration(Days.daysBetween(fast.startDate, fast.endDate).getDays() + 1).formatted).append(")</i> "));
            }

            content.append("</div></div>");
        }
        LocalDate today = new LocalDate();
        // The current-fast summary is added only when the requested year is this year, because the
        // list passed in holds only that year's fastings.
        if(today.getYear() == date.getYear()) {
            content.append("<div style='padding-top:2em'>").append(FastingCalendarKt.describeCurrentFast(fastings));
            content.append("</div>");
        }
        vars.put("content", content.toString());
        vars.put("title", "<h3 style='margin-bottom: 30px;'>Posturile în "+ date.getYear() + "</h3>");
        CharSequence text = PlaceholderFiller.replacePlaceholders(vars, template);
        // The asset folder is the base URL, so relative references in the template resolve to
        // bundled assets.
        webView.loadDataWithBaseURL("file:///android_asset/", text.toString(), "text/html", "utf-8", null);
    }

    /**
     * LocalDate prints as yyyy-MM-dd in the href, the same form the constructor in onCreate
     * parses, so a returned date can be fed back in as input.
     */
    public final String dateLink(LocalDate date) {
        return "<a href='date://date?" + date + "'>" + this.dateFormat.print(date) + "</a>";
    }
}
