/*
 * Controls the font zoom, color theme and line spacing of reader WebViews, and keeps them in the
 * "bible.styles" shared preferences. Each instance loads those preferences on construction and
 * registers in a static weak map. After a button changes a style, the other registered stylers
 * reload the preferences and apply the values that differ. The themes are built once into a static
 * map by the first instance and shared by all instances afterwards.
 */
package app.reader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import org.evbenix.utils.R;

public class ReaderStyler implements View.OnClickListener, ValueCallback {
    public WebView webView;
    public Context context;
    public TextView zoomLabel;
    public int textZoom;
    public LineSpacing lineSpacing;
    public ColorTheme currentTheme;
    public String themeName;
    public Drawable selectedBackground;
    public Handler handler = new Handler();

    /**
     * Keys are weak, so a styler that is no longer referenced drops out of the sync loop. The
     * value is only a creation counter.
     */
    public static Map<ReaderStyler, Integer> instances = new WeakHashMap<>();
    public static int instanceCount = 0;

    public ReaderStyler(WebView webView) {
        this.webView = webView;
        context = webView.getContext();
        Resources.Theme theme = null;
        selectedBackground = context.getResources().getDrawable(R.drawable.styler_outlined_background_black, theme);
        // Only the first instance fills the shared theme map. Black and white use fixed or
        // resource colors, and gray and sepia take both colors from resources.
        if (themes.isEmpty()) {
            Resources resources = context.getResources();

            themes.put("colorBlack",
                    new ColorTheme(toHexColor(resources.getColor(R.color.styleThemeBlackFg)), "#000000"));
            themes.put("colorWhite",
                    new ColorTheme("#000000", "#FFFFFF"));
            themes.put("colorGray",
                    new ColorTheme(toHexColor(resources.getColor(R.color.styleThemeGrayFg)),
                            toHexColor(resources.getColor(R.color.styleThemeGrayBg))));
            themes.put("colorSepia",
                    new ColorTheme(toHexColor(resources.getColor(R.color.styleThemeSepiaFg)),
                            toHexColor(resources.getColor(R.color.styleThemeSepiaBg))));
        }

        loadPreferences();

        // Registered last, after initialization
        instances.put(this, instanceCount ++);
    }

    /**
     * Synchronize style with other ReaderStyler instances.
     */
    public void syncInstances() {
        // Other stylers reload from the shared preferences written by this one. Zoom and theme are
        // re-applied only when they changed, so an unchanged page is not restyled. Line spacing is
        // applied on every sync.
        for (ReaderStyler styler : instances.keySet()) {
            if (styler != this) {
                // Use current styles to avoid the main code from setting themes twice;
                // The rule to be enforced is that other instances follows this styler instance
                String themeName = styler.themeName;
                int textZoom = styler.textZoom;
                styler.loadPreferences();
                if (textZoom != styler.textZoom) {
                    styler.webView.getSettings().setTextZoom(styler.textZoom);
                }
                if (!themeName.equals(styler.themeName)) {
                    styler.applyColorTheme(styler.themeName, false);
                }
                // Force apply
                styler.applyLineSpacing(styler.lineSpacing, true);
            }
        }
    }


    // button listener
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.textLarger) {
            // Zoom moves in steps of 4 percent. The range limit comes from applyTextZoom disabling
            // the buttons at 200 and 70, not from a clamp here.
            textZoom += 4;
        }
        else if (id == R.id.textSmaller) {
            textZoom -= 4;
        }
        else if (id == R.id.colorBlack) {
            applyColorTheme("colorBlack", true);
        }
        else if (id == R.id.colorGray) {
            applyColorTheme("colorGray", true);
        }
        else if (id == R.id.colorWhite) {
            applyColorTheme("colorWhite", true);
        }
        else if (id == R.id.colorSepia) {
            applyColorTheme("colorSepia", true);
        }

        // Theme buttons already applied and saved their change above, so only the zoom buttons
        // need this step.
        if (id == R.id.textLarger || id == R.id.textSmaller) {
            applyTextZoom();
        }

        // Posting defers the sync until the current click handling returns.
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        syncInstances();
                    }
                });

    }

    /**
     * Converts the given color to hex color string (to be used in css)
     */
    public static String toHexColor(int color) {
        // Masking drops the alpha byte, so 0xFF123456 becomes "#123456". The six-digit format
        // keeps leading zeros, so 0xFF0000FF becomes "#0000FF".
        return String.format("#%06X", (0xFFFFFF & color));
    }

    @SuppressLint("SetTextI18n")
    public void applyTextZoom() {
        zoomLabel.setText(this.textZoom + "%");
        webView.getSettings().setTextZoom(this.textZoom);

        SharedPreferences preferences = context.getSharedPreferences("bible.styles", Context.MODE_PRIVATE);
        preferences.edit().putInt("zoom", this.textZoom).apply();

        // At 200 the larger button is disabled, and at 70 the smaller one is. A zoom already
        // outside the range disables one button without clamping the value.
        largerButton.setEnabled(this.textZoom < 200);
        smallerButton.setEnabled(this.textZoom > 70);
    }

    public void resetZoom(View view) {

        this.textZoom = 100;
        applyTextZoom();

        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        syncInstances();
                    }
                });

    }

    /**
     * Sets the page font and background color
     */
    public void applyColorTheme(String theme, boolean save) {
        // The name must be a key of the themes map. Otherwise currentTheme becomes null and
        // building the script fails.
        currentTheme = themes.get(theme);
        themeName = theme;

        String js = String.format("document.body.style.color = '%s';" +
                "document.body.style.backgroundColor = '%s'",
                currentTheme.fgColor, currentTheme.bgColor);
        // The styles are set on document.body by script. This styler is the result callback, and
        // onReceiveValue ignores the result.
        webView.evaluateJavascript(js, this);

        if (save) {
            SharedPreferences preferences = context.getSharedPreferences("bible.styles", Context.MODE_PRIVATE);
            preferences.edit().putString("colorTheme", theme).apply();
        }
    }

    @Override
    public void onReceiveValue(Object value) {
        // The script results are not used
    }

    public void applyLineSpacing(LineSpacing value, boolean save) {
        // Locale.US keeps a decimal point in the CSS value, so medium gives "1.500000" rather than
        // a comma form.
        String js = String.format(Locale.US, "document.body.style.lineHeight = %f;", value.lineHeight);
        webView.evaluateJavascript(js, this);

        if (save) {
            SharedPreferences preferences = context.getSharedPreferences("bible.styles", Context.MODE_PRIVATE);
            // The enum name is stored and read back with valueOf in loadPreferences.
            preferences.edit().putString("pageLines", value.name()).apply();
        }
    }

    public List<ImageButton> spacingButtons = new ArrayList<>(3);

    /**
     * The tapped view must carry a LineSpacing as its tag. Only the buttons in spacingButtons lose
     * their highlight before the tapped one gets selectedBackground.
     */
    public void selectLineSpacing(View v) {
        for (View button : spacingButtons) {
            button.setBackground(null);
        }
        v.setBackground(selectedBackground);
        lineSpacing = (LineSpacing) v.getTag(); // comes as Object
        applyLineSpacing(lineSpacing, true);

        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        syncInstances();
                    }
                });

    }

    /**
     * Load and Apply preferences
     */
    public void loadPreferences() {
        SharedPreferences preferences = context.getSharedPreferences("bible.styles", Context.MODE_PRIVATE);

        themeName = preferences.getString("colorTheme", "colorWhite");
        currentTheme = themes.get(themeName);
        // A stored name that is not in the themes map falls back to the white theme.
        if (currentTheme == null) {
            currentTheme = themes.get("colorWhite");
        }

        // Use font size between 70 & 200
        this.textZoom = preferences.getInt("zoom", 100);
        // A stored zoom is clamped into 70 to 200, so 250 loads as 200 and 50 as 70.
        if (this.textZoom < 70) {
            this.textZoom = 70;
        }
        else if (this.textZoom > 200) {
            this.textZoom = 200;
        }
        webView.getSettings().setTextZoom(this.textZoom);

        try {
            // valueOf throws IllegalArgumentException for an unknown stored name, and that case
            // falls back to medium.
            this.lineSpacing = LineSpacing.valueOf(preferences.getString("pageLines", LineSpacing.medium.name()));
        }
        catch (IllegalArgumentException e) {
            this.lineSpacing = LineSpacing.medium;
        }

        // Only the WebView's own background is set here. The page's body colors come from
        // applyColorTheme's script.
        webView.setBackgroundColor(Color.parseColor(currentTheme.bgColor));
    }

    public PopupWindow popup;
    public View largerButton;
    public View smallerButton;

    public static final Map<String, ColorTheme> themes = new HashMap<>();

    public static final class ColorTheme {
        public String fgColor, bgColor;

        public ColorTheme(String fgColor, String bgColor) {
            this.fgColor = fgColor;
            this.bgColor = bgColor;
        }
    }

    /**
     * Each spacing pairs a view id with a unitless CSS line-height multiplier.
     */
    public enum LineSpacing {
        small(R.id.small, 1.2f),
        medium(R.id.medium, 1.5f),
        large(R.id.large, 2f);

        public int labelResId;
        public float lineHeight;

        LineSpacing(int labelResId, float lineHeight) {
            this.labelResId = labelResId;
            this.lineHeight = lineHeight;
        }
    }


    /**
     * Drops the references to the zoom label and the popup.
     */
    public void detachViews() {
        this.zoomLabel = null;
        this.popup = null;
    }

}
