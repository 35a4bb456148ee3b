/*
 * Drives text-to-speech from the details activity under Robolectric. startSpeech reproduces the
 * start-up order the player needs: a tap on the speak icon starts the voice-data check for a
 * result, the test answers it, makes Romanian available and fires the engine's init callback by
 * hand. The tests then read what the shadow engine was asked to speak and how the icon's tint,
 * animation and tooltip and the progress text change. SpeakingShadow lets a test set the engine's
 * speaking state, and openLongReading replaces one stored reading with a text of known lengths.
 */
package app.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BlendModeColorFilter;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import h.a.a.holyday.HolydayTextsAlt;

import io.realm.Realm;

import java.util.Arrays;
import java.util.Locale;

import org.evbenix.microsinaxar.GaltezoDetailsActivity;
import org.evbenix.microsinaxar.GaltezoDetailsActivityTest;
import org.evbenix.microsinaxar.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TtsPlayerTest {
    static final String PASSION = "evangel://entry?id=III&ids=I,II,III,IV,V,VI,VII,VIII,IX,X,XI,XII";
    /**
     * A is 100 characters ending in a comma, B 151 ending in a full stop, C 300 with no
     * punctuation and D 10 ending in '!': 561 in all.
     */
    static final String A = "a".repeat(99) + ",", B = "b".repeat(150) + ".", C = "c".repeat(300), D = "d".repeat(9) + "!";

    /** The engine's isSpeaking, which Robolectric's shadow leaves false. */
    @Implements(TextToSpeech.class)
    public static class SpeakingShadow extends ShadowTextToSpeech {
        /**
         * Static, so a test can set it before the engine exists and change it between taps.
         */
        static boolean speaking;

        @Implementation
        protected boolean isSpeaking() {
            return speaking;
        }
    }

    /**
     * Writes the padded text into the alternate field of reading III, then opens the Passion page
     * on 9 April 2026 so speech reads that text.
     */
    static GaltezoDetailsActivity openLongReading() {
        // III gets a text of 561 characters once the guillemets and the ellipsis are removed
        Realm.getDefaultInstance().where(HolydayTextsAlt.class).equalTo("id", "III").findFirst().alternate =
                "  «" + A + B + C + "…" + D + "»\n";
        return GaltezoDetailsActivityTest.open(PASSION, "2026-04-09");
    }

    /**
     * The Romanian locale is registered before the check result arrives, and the init callback is
     * then fired with SUCCESS; the activity's engine is returned for inspection.
     */
    static TextToSpeech startSpeech(GaltezoDetailsActivity activity) {
        activity.findViewById(R.id.speakIcon).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, request.intent.getAction());
        assertEquals(1982, request.requestCode);
        ShadowTextToSpeech.addLanguageAvailability(new Locale("ro"));
        shadowOf(activity).receiveResult(request.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        TextToSpeech tts = activity.ttsPlayer.tts;
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    static int tint(View icon) {
        // Reads by reflection the colour of the private blend-mode filter on the icon's
        // background: red while reading, black when idle.
        return ((BlendModeColorFilter) ReflectionHelpers.getField(icon.getBackground(), "mBlendModeFilter")).getColor();
    }

    @Test
    public void speakIconChecksDataThenReadsThePageAndShowsItsState() {
        GaltezoDetailsActivity activity = GaltezoDetailsActivityTest.open("evangel://entry?id=E5", "2026-12-16");
        ImageView icon = activity.findViewById(R.id.speakIcon);
        TextView progress = activity.findViewById(R.id.speechText);
        TextToSpeech tts = startSpeech(activity);
        // "ron" is the ISO 639-2 code for Romanian.
        assertEquals("ron", shadowOf(tts).getCurrentLanguage().getISO3Language());
        assertEquals(Arrays.asList("Orbul Bartimeu strigă după Iisus pe marginea drumului. Pentru credința lui, "
                + "își primește vederea."), shadowOf(tts).getSpokenTextList());
        assertEquals(0xFFFF0000, tint(icon));
        assertNotNull(icon.getAnimation());
        assertEquals("0%", progress.getText().toString());
        assertEquals("Oprește citirea", icon.getTooltipText());
        assertTrue(activity.ttsPlayer.playing);
        // the engine finishes the only piece: the icon and the text are restored
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF000000, tint(icon));
        assertNull(icon.getAnimation());
        assertEquals("", progress.getText().toString());
        assertEquals("Pornește citirea", icon.getTooltipText());
        // a holiday page opened from the day's link times and reads the holiday's text, not its title
        activity = GaltezoDetailsActivityTest.openLinkOfDay("2026-04-10", "holyday://").get();
        // The time label shows an ISO-8601 duration, PT5S being five seconds.
        assertEquals("PT5S", ((TextView) activity.findViewById(R.id.timeText)).getText().toString());
        assertEquals(Arrays.asList("Vinerea Mare este zi de post deplin. Se pomenesc Răstignirea, moartea și punerea "
                + "în mormânt a Domnului."), shadowOf(startSpeech(activity)).getSpokenTextList());
    }

    @Test
    public void longTextIsCutAfterPunctuationIntoPiecesOfAtMost250() {
        TextToSpeech tts = startSpeech(openLongReading());
        // A stays alone since A and B together would be 251; C has no punctuation, so it is cut at
        // 250 and its last 50 characters join D in a final piece of 60.
        assertEquals(Arrays.asList(A, B, "c".repeat(250), "c".repeat(50) + D), shadowOf(tts).getSpokenTextList());
    }

    @Test
    @Config(shadows = SpeakingShadow.class)
    public void progressCountsFinishedPiecesAndSecondTapOrPageChangeStops() {
        SpeakingShadow.speaking = true;
        GaltezoDetailsActivity activity = openLongReading();
        TextToSpeech tts = startSpeech(activity);
        TextView progress = activity.findViewById(R.id.speechText);
        ImageView icon = activity.findViewById(R.id.speakIcon);
        UtteranceProgressListener listener = shadowOf(tts).getUtteranceProgressListener();
        // Each id here is the length of a finished piece; the percentage is finished characters
        // over 561, rounded down: 100 gives 17, 251 gives 44, all 561 give 100.
        listener.onDone("100");
        assertEquals("17%", progress.getText().toString());
        listener.onDone("151");
        assertEquals("44%", progress.getText().toString());
        listener.onDone("250");
        listener.onDone("60");
        assertEquals("100%", progress.getText().toString());

        // A tap while the engine reports speaking stops it, clears the progress and ends the
        // animation.
        icon.performClick();
        assertTrue(shadowOf(tts).isStopped());
        assertEquals("", progress.getText().toString());
        assertNull(icon.getAnimation());

        // With speaking off a tap starts reading again; turning the pager's page then stops it.
        SpeakingShadow.speaking = false;
        icon.performClick();
        assertNotNull(icon.getAnimation());
        SpeakingShadow.speaking = true;
        GaltezoDetailsActivityTest.pager(activity).setCurrentItem(3);
        assertTrue(shadowOf(tts).isStopped());
        assertNull(icon.getAnimation());
    }

    @Test
    public void failedCheckInstallsDataAndMissingLanguageShowsMessage() {
        GaltezoDetailsActivity activity = GaltezoDetailsActivityTest.open("apostle://entry?id=A5", "2026-12-13");
        activity.findViewById(R.id.speakIcon).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, new Intent());
        // A failed check sends the user to install voice data instead of starting speech.
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(activity).getNextStartedActivity().getAction());

        // No Romanian availability is added in this test, so after init the player drops its
        // engine, speaks nothing and shows a snackbar.
        activity.findViewById(R.id.speakIcon).performClick();
        request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        TextToSpeech tts = activity.ttsPlayer.tts;
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.ttsPlayer.tts);
        assertTrue(shadowOf(tts).getSpokenTextList().isEmpty());
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Limba română nu este suportată pentru citire", message.getText().toString());
        assertTrue(activity.ttsPlayer.snackbarShown);
    }
}
