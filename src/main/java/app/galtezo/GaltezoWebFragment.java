/*
 * Base fragment that displays an HTML template from the app assets in a full-size WebView. In
 * onCreateView it reads "templates/<templateName>.html", fills placeholders with the subclass's
 * getTemplateVars plus the ReaderStyler's colors and line height, and loads the result. The
 * settings menu item opens the styler's popup for zoom, line spacing and color theme, or dismisses
 * it if it is already showing. verseStyler is set only in onCreateView, so onOptionsItemSelected
 * depends on the view having been created first. onResume calls the onContentReady hook each time
 * the fragment resumes.
 */
package app.galtezo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.reader.PlaceholderFiller;
import app.reader.ReaderStyler;

import io.realm.RealmObject;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import org.evbenix.utils.R;

public abstract class GaltezoWebFragment extends Fragment {
    public ReaderStyler verseStyler;
    /**
     * Read in onCreateView, so a subclass must change it before the view is created to load a
     * different template.
     */
    public String templateName = "GaltezoDetails";
    public RealmObject scope;

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        } else {
            WebView webView = new WebView(this.getContext());
            // -1 is MATCH_PARENT, so the WebView fills its container in both directions.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
            webView.setLayoutParams(layoutParams);
            WebSettings settings1 = webView.getSettings();
            Intrinsics.checkNotNullExpressionValue(settings1, "settings");
            // These settings let the template's JavaScript run and load other file: and asset
            // resources relative to the base URL used below.
            settings1.setAllowUniversalAccessFromFileURLs(true);
            settings1.setAllowFileAccess(true);
            settings1.setAllowFileAccessFromFileURLs(true);
            settings1.setDomStorageEnabled(true);
            settings1.setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            Context context = this.getContext();
            // Stays null when the fragment has no context, and the null is then passed on to
            // readAsset.
            AssetManager assets = null;
            if (context != null) {
                assets = context.getAssets();
            }

            StringBuilder path = new StringBuilder().append("templates/");
            // With the default templateName this reads "templates/GaltezoDetails.html".
            String template = AppUtils.readAsset(assets, path.append(this.templateName).append(".html").toString());
            // A new styler is bound to each new WebView, replacing any styler from an earlier
            // view.
            this.verseStyler = new ReaderStyler(webView);
            // The map returned by getTemplateVars must allow put, because three theme keys are
            // added to it below.
            Map<String, Object> vars = this.getTemplateVars();

            ReaderStyler styler = this.verseStyler;
            if (styler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("verseStyler");
                throw null;
            }
            // put replaces existing keys, so these three styler values override any textColor,
            // backgroundColor or lineHeight supplied by the subclass.
            vars.put("textColor", styler.currentTheme.fgColor);
            vars.put("backgroundColor", styler.currentTheme.bgColor);
            vars.put("lineHeight", styler.lineSpacing.lineHeight);

            CharSequence html = (CharSequence)PlaceholderFiller.replacePlaceholders(vars, template);
            Intrinsics.checkNotNullExpressionValue(html, "TemplateUtils.interpolat\u2026nTemplate(vars, template)");
            // The asset base URL lets relative links in the template resolve inside the app's
            // assets. No history URL is given.
            webView.loadDataWithBaseURL("file:///android_asset/", html.toString(), "text/html", "utf-8", (String)null);
            // Without this call the fragment would not receive onOptionsItemSelected for the
            // settings item.
            this.setHasOptionsMenu(true);
            return (View)webView;
        }
    }

    public void onContentReady() {
    }

    /**
     * Supplies the subclass-specific placeholder values. It is called once per onCreateView.
     */
    public abstract Map<String, Object> getTemplateVars();

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, not only after the first load.
        this.onContentReady();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            Intrinsics.checkNotNullParameter(item, "item");
            throw null;
        } else {
            // Only the settings item is handled, and the method returns false in every case, so
            // other handlers still see the selection.
            if (item.getItemId() == R.id.action_settings){
                ReaderStyler styler = this.verseStyler;
                if (styler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("verseStyler");
                    throw null;
                }

                PopupWindow popupWindow = styler.popup;
                View component;
                // A second press while the popup exists closes it, and the dismiss listener then
                // calls detachViews.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else {
                    LayoutInflater inflater = (LayoutInflater)styler.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // The WebView is passed as parent only to get layout parameters. The false
                    // argument keeps the popup view out of the WebView's hierarchy.
                    component = inflater.inflate(R.layout.styler_popup, styler.webView, false);
                    styler.zoomLabel = component.findViewById(R.id.zoomText);

                    styler.zoomLabel.setOnClickListener(v -> styler.resetZoom(v));

                    TextView zoomLabel = styler.zoomLabel;
                    StringBuilder label = new StringBuilder();

                    // For example, a textZoom of 120 shows "120%".
                    zoomLabel.setText(label.append(styler.textZoom).append('%').toString());
                    View.OnClickListener l =v -> styler.selectLineSpacing(v);


                    // Adds one button per LineSpacing value, found by that value's labelResId.
                    // Only the current spacing gets the selected background. The tag lets the
                    // shared listener tell which spacing was tapped.
                    for(ReaderStyler.LineSpacing spc: ReaderStyler.LineSpacing.values()){
                        ImageButton button = component.findViewById(spc.labelResId);
                        button.setBackground(styler.lineSpacing == spc ? styler.selectedBackground : (Drawable)null);
                        button.setTag(spc);
                        button.setOnClickListener(l);
                        styler.spacingButtons.add(button);
                    }

                    styler.largerButton = component.findViewById(R.id.textLarger);
                    // The styler itself handles the size buttons and all four color buttons.
                    styler.largerButton.setOnClickListener((View.OnClickListener)styler);
                    styler.smallerButton = component.findViewById(R.id.textSmaller);
                    styler.smallerButton.setOnClickListener((View.OnClickListener)styler);
                    component.findViewById(R.id.colorWhite).setOnClickListener((View.OnClickListener)styler);
                    component.findViewById(R.id.colorBlack).setOnClickListener((View.OnClickListener)styler);
                    component.findViewById(R.id.colorSepia).setOnClickListener((View.OnClickListener)styler);
                    component.findViewById(R.id.colorGray).setOnClickListener((View.OnClickListener)styler);
                    // Created at 0x0 and then given -2 (WRAP_CONTENT) for both width and height
                    // below, so it sizes to its content.
                    styler.popup = new PopupWindow(component, 0, 0, true);
                    styler.popup.setFocusable(false);
                    styler.popup.setTouchable(true);
                    // Not focusable but touchable, and a touch outside dismisses it.
                    styler.popup.setOutsideTouchable(true);
                    styler.popup.setOnDismissListener(() -> styler.detachViews());
                    styler.popup.setWidth(-2);
                    styler.popup.setHeight(-2);
                    styler.popup.setElevation(20.0F);

                    // A background drawable is set so touches outside the popup are delivered and
                    // can dismiss it.
                    styler.popup.setBackgroundDrawable((Drawable)(new ColorDrawable(0)));
                    styler.popup.showAtLocation(component, Gravity.CENTER, 0, 0);
                }
            }

            return false;
        }
    }

    @Override
    public final void finalize(){
        System.out.println("-------->>>>>");
    }
}
