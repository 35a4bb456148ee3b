/*
 * Clears the player's snackbarShown flag when its snackbar is dismissed, so showSnackbar can show
 * the next message.
 */
package app.reader;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissListener extends Snackbar.Callback {

    public SnackbarDismissListener(TtsPlayer player) {
        this.player = player;
    }
    public final TtsPlayer player;

    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        player.snackbarShown = false;
    }
}
