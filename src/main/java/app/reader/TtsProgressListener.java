/*
 * Turns utterance callbacks from the speech engine into progress, stop and error reports on the
 * player, switching to the UI thread for each report. Progress works because speak gives each
 * utterance the length of its text as its id.
 */
package app.reader;

import android.speech.tts.UtteranceProgressListener;

import org.evbenix.utils.R;

/**
 * Reports the progress of the spoken utterances to the TtsPlayer, on the UI thread.
 */
public final class TtsProgressListener extends UtteranceProgressListener {

    public TtsProgressListener(TtsPlayer player) {
        this.player = player;
    }

    public final TtsPlayer player;

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(final String utteranceId) {
        player.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // While the engine still speaks, a finished utterance adds its length to elapsed
                // and reports the fraction. Once nothing is speaking, the player is reported
                // stopped.
                if (player.tts.isSpeaking()) {
                    // the utterance id is the length of the spoken text
                    player.elapsed += Float.parseFloat(utteranceId);
                    float value = player.elapsed / player.totalLength;
                    player.callback.onProgress(value);
                } else {
                    player.callback.onStopped();
                }
            }
        });
    }

    @Override
    public void onError(String utteranceId) {
        // On error the player stops speaking, shows a single failure snackbar unless one is
        // already showing, and reports stopped.
        String errorText = ">>>>> SPEAK ERROR! " + utteranceId;
        System.out.println(errorText);
        final TtsPlayer player = this.player;
        player.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                player.tts.stop();
                TtsPlayer.showSnackbar(player, player.activity.getString(R.string.tts_failed_to_speak));
                player.callback.onStopped();
            }
        });
    }
}
