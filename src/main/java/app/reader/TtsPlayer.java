package app.reader;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.evbenix.utils.R;

/**
 * Text to Speech implementation.
 *
 * The Android native TTS has a maximum per-utterance length,
 * reported by TextToSpeech.getMaxSpeechInputLength().
 *
 * This implementation splits the texts to be read into smaller pieces
 * of at most 250 characters, cut after punctuation marks and new lines,
 * and reports the progress as the pieces are spoken.
 */
public final class TtsPlayer implements TextToSpeech.OnInitListener {

    /**
     * The activity must implement TextSource, or speak() throws.
     */
    public Activity activity;
    public TtsCallback callback;
    public TextToSpeech tts;
    /**
     * Characters already spoken, summed from the utterance ids of finished pieces. It is divided
     * by totalLength to give the progress.
     */
    public float elapsed; // nrLettersRead raw
    /**
     * Counted after trimming and character removal. It is the denominator of the progress value.
     */
    public int totalLength; // nr all letters
    public boolean playing;

    public interface TtsCallback {
        void onStarted();
        void onProgress(float value);
        void onStopped();
    }

    /**
     * Implemented by the activity that provides the texts to be spoken.
     */
    public interface TextSource {
        List<CharSequence> getSegments();
    }

    /**
     * Stores a wrapper, not the given callback. The wrapper keeps playing in step and refreshes
     * the options menu. It forwards to the given callback only when that callback is not null.
     */
    public TtsPlayer(Activity activity, TtsCallback callback) {
        this.activity = activity;
        this.callback = new TtsCallback() {
            @Override
            public void onStarted() {
                playing = true;
                if (callback != null)
                    callback.onStarted();
                TtsPlayer.this.activity.invalidateOptionsMenu();
            }

            @Override
            public void onStopped() {
                playing = false;
                if (callback != null)
                    callback.onStopped();
                TtsPlayer.this.activity.invalidateOptionsMenu();
            }

            @Override
            public void onProgress(float value) {
                if (callback != null)
                    callback.onProgress(value);
            }
        };
    }

    /**
     * Stops the TTS, if it is speaking.
     */
    public void stop() {
        // onStopped is reported only when something was actually speaking, so a stop while idle
        // sends no callback.
        if (tts != null && tts.isSpeaking()) {
            if (tts != null) {
                tts.stop();
            }
            if (callback != null) {
                callback.onStopped();
            }
        }
    }

    public static final Locale romanianLocale = new Locale("ro");

    @Override
    public void onInit(int status) {
        // The init result may arrive off the UI thread, so the language check, speak() and the
        // snackbar are run on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String errorText = null;
                if (status == TextToSpeech.SUCCESS) {
                    // Speaking starts here only when the language is available. Every other result
                    // leaves errorText set.
                    int res = tts.isLanguageAvailable(romanianLocale);
                    switch (res) {
                        case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
                        case TextToSpeech.LANG_COUNTRY_AVAILABLE:
                        case TextToSpeech.LANG_AVAILABLE:
                            tts.setLanguage(romanianLocale);
                            tts.setOnUtteranceProgressListener(new TtsProgressListener(TtsPlayer.this));
                            speak();
                            break;

                        case TextToSpeech.LANG_MISSING_DATA:
                            // The support data file for this language is not installed
                            errorText = activity.getString(R.string.tts_missing_data);
                            break;

                        case TextToSpeech.LANG_NOT_SUPPORTED:
                            // The language is not supported
                            errorText = activity.getString(R.string.tts_language_not_supported);
                            break;

                        default:
                            errorText = activity.getString(R.string.tts_unknonw_error);
                            break;
                    }
                } else {
                    // Initialization failed
                    errorText = activity.getString(R.string.tts_init_failed);
                }
                if (errorText != null) {
                    // With the engine dropped, stop() does nothing afterwards.
                    tts = null; // no more speaking
                    showSnackbar(TtsPlayer.this, errorText);
                }
            }
        });
    }

    /**
     * Speaks the lines of the text source activity, splitting the lines
     * longer than the maximum input length.
     */
    public void speak() {
        totalLength = 0;
        elapsed = 0f;

        // Pieces are limited to the smaller of 250 and the engine limit.
        final int ttsMaxWord = 250;
        int max = Math.min(ttsMaxWord, TextToSpeech.getMaxSpeechInputLength());
        boolean speak = false;

        if (!(activity instanceof TtsPlayer.TextSource)) {
            throw new RuntimeException("Must implement " + TtsPlayer.TextSource.class);
        }
        TextSource source = (TextSource) activity;

        for (CharSequence line : source.getSegments()) {

            line = WordUtils.trim(line);
            // Remove the ellipsis and guillemet characters.
            StringBuilder removed = null;
            for (int i = 0, n = line.length(); i< n; i++) {
                char c = line.charAt(i);
                if (c == '…' || c == '«' || c == '»') {
                    // The builder is created only at the first removed character, copying the text
                    // before it. Lines without such characters are kept without a copy.
                    if (removed == null) {
                        removed = new StringBuilder();
                        removed.append(line, 0, i);
                    }
                } else if (removed != null) {
                    removed.append(c);
                }
            }
            if (removed != null) {
                line = removed;
            }

            // Counted after removal, so it matches the lengths passed as utterance ids.
            totalLength += line.length();

            if (line.length() > max) {
                // Split in chunks of at most max characters, cut after the separators
                List<CharSequence> segments = new ArrayList<>();
                if (line.length() <= max) {
                    segments.add(line);
                } else {
                    // lastDot is the index just after the latest separator. Each piece ends there,
                    // so a separator stays with the text before it.
                    int start = 0, lastDot = 0;
                    int last = line.length();
                    for (int i = 0; i < last; i++) {
                        char ch = line.charAt(i);
                        if (ch == '.'
                                || ch == ','
                                || ch == '?'
                                || ch == '!'
                                || ch == ';'
                                || ch == '\n') {
                            // The dot like any other separator is added to the previons segment !
                            lastDot = i + 1;
                        }
                        // Once the scan is max characters past start, the text up to the last
                        // separator is queued and scanning goes on from there. With max 250, a
                        // comma at index 99 gives lastDot 100, so at i = 249 the piece [0, 100) is
                        // cut and start becomes 100.
                        if (i + 1 >= start + max) {
                            // Without a separator since start, the piece is cut at max characters.
                            if (lastDot == start) {
                                lastDot = i + 1;
                            }
                            segments.add(new WordUtils.Segment(line, start, lastDot));
                            start = lastDot;
                        }
                    }
                    // The tail after the last cut becomes the final piece.
                    if (last > start) {
                        segments.add(new WordUtils.Segment(line, start, last));
                    }
                }
                for (CharSequence segment : segments) {
                    // The first utterance flushes whatever the engine still had queued, and later
                    // ones are appended. The utterance id is the piece length as text, which the
                    // progress listener parses back.
                    tts.speak(segment,
                            speak ? TextToSpeech.QUEUE_ADD : TextToSpeech.QUEUE_FLUSH,
                            null, segment.length() + "");
                    speak = true;
                }
            } else {
                tts.speak(line,
                        speak ? TextToSpeech.QUEUE_ADD : TextToSpeech.QUEUE_FLUSH,
                        null, line.length() + "");
                speak = true;
            }
        }
        // Called after all pieces are queued, so playing becomes true once the requests are
        // issued.
        callback.onStarted();
    }

    /**
     * Shows the message in a snackbar, unless a message is already shown.
     */
    public boolean snackbarShown;
    /**
     * Only one message is shown at a time. Later calls are dropped until the dismiss listener
     * clears snackbarShown.
     */
    public static void showSnackbar(TtsPlayer player, String text) {
        if (!player.snackbarShown) {
            player.snackbarShown = true;
            Snackbar snackbar = Snackbar.make(player.activity.findViewById(android.R.id.content),
                    text, 0 /* long */);
            // The listener clears snackbarShown so that the next message can be shown.
            SnackbarDismissListener callback = new SnackbarDismissListener(player);
            // add the callback, then show the snackbar
            snackbar.addCallback(callback);
            snackbar.show();
        }
    }
}
