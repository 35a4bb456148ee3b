/*
 * Click handler for the details activity's speak control, acting on the activity's TtsPlayer. With
 * no engine yet, it starts the platform's check-TTS-data activity. Otherwise it stops speech that
 * is in progress, or starts speaking if idle.
 */
package app.galtezo;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;

import app.reader.TtsPlayer;

import kotlin.jvm.internal.Intrinsics;

import org.evbenix.microsinaxar.GaltezoDetailsActivity;

public final class SpeakClickListener implements View.OnClickListener {
    public final GaltezoDetailsActivity activity;

    public SpeakClickListener(GaltezoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        TtsPlayer tts = activity.ttsPlayer;
        // If the activity has no player, the click does nothing.
        if (tts != null) {
            if (tts.tts == null){
                // Starts the check with request code 1982, so the result comes back to the
                // player's activity under that code.
                tts.activity.startActivityForResult(new Intent().setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA),
                        1982);
            }else{
                boolean speaking;
                if (tts.tts != null) {
                    speaking = tts.tts.isSpeaking();
                } else {
                    speaking = false;
                }
                if (speaking) {
                    tts.tts.stop();
                    TtsPlayer.TtsCallback callback = tts.callback;
                    // A callback is required when stopping. Without one, the click throws instead
                    // of reporting onStopped.
                    if (callback == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    callback.onStopped();
                } else {
                    tts.speak();
                }
            }

        }
    }
}
