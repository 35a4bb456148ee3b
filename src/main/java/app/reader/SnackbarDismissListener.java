package app.reader;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissListener extends Snackbar.a_2 {

    public SnackbarDismissListener(TtsPlayer player) {
        this.player = player;
    }
    public final TtsPlayer player;

    @Override
    public void a(Snackbar transientBottomBar, int event) {
        // Lets the next showSnackbar call display a message again.
        player.snackbarShown = false;
    }
}
