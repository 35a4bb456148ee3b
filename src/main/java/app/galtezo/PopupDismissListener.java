/*
 * Clears AppUtils.currentPopup on dismissal through one shared instance, so the field no longer
 * refers to a closed popup.
 */
package app.galtezo;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public static final PopupDismissListener INSTANCE;

    @Override
    public final void onDismiss() {
        AppUtils.currentPopup = (PopupWindow)null;
    }

    static {
        PopupDismissListener listener = new PopupDismissListener();
        INSTANCE = listener;
    }
}
