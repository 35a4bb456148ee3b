/*
 * TtsPlayer callback that shows playback state on the activity's speakIcon and speechText views.
 * onStarted tints the icon, resets the progress text, starts an endless fading animation and sets
 * the stop tooltip. onProgress writes the percentage. onStopped reverses all of this, clearing the
 * animation and text and restoring the icon tint and the play tooltip. The same icon drawable is
 * re-tinted each time.
 */
package app.galtezo;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipCompat;

import app.reader.TtsPlayer;

import kotlin.jvm.internal.Intrinsics;

import org.evbenix.microsinaxar.R;
import org.evbenix.microsinaxar.GaltezoDetailsActivity;

public final class SpeechViewUpdater implements TtsPlayer.TtsCallback {
    public final GaltezoDetailsActivity activity;
    public final Drawable icon;

    @Override
    public void onStarted() {
        // mutate gives this drawable its own state, so the tint does not change other drawables
        // loaded from the same resource.
        Drawable colorIcon = this.icon.mutate();
        Intrinsics.checkNotNullExpressionValue(colorIcon, "icSpeak.mutate()");
        colorIcon.setTint(-65536);
        ImageView speakIcon = (ImageView) this.activity._$_findCachedViewById(R.id.speakIcon);
        Intrinsics.checkNotNullExpressionValue(speakIcon, "speakIcon");
        speakIcon.setBackground(colorIcon);
        // Shows 0% at once, before the first real progress report.
        this.onProgress(0.0F);
        // Fades from full to almost invisible over 1000 ms. REVERSE with an infinite repeat count
        // (-1) makes it pulse until onStopped clears it.
        AlphaAnimation anim = new AlphaAnimation(1.0F, 0.05F);
        anim.setDuration(1000L);
        anim.setRepeatCount(-1);
        anim.setRepeatMode(Animation.REVERSE);
        ((ImageView) this.activity._$_findCachedViewById(R.id.speakIcon)).startAnimation((Animation) anim);
        TooltipCompat.setTooltipText(this.activity._$_findCachedViewById(R.id.speakIcon), this.activity.getString(R.string.speech_stop));
    }

    @Override
    public void onProgress(float progress) {
        TextView speechText = (TextView) this.activity._$_findCachedViewById(R.id.speechText);
        Intrinsics.checkNotNullExpressionValue(speechText, "speechText");
        // Expects progress between 0 and 1. The cast truncates toward zero, so 0.5 shows 50 and
        // 0.999 shows 99.
        speechText.setText((CharSequence) this.activity.getString(R.string.speech_play_progress, (int) ((float) 100 * progress)));
    }

    @Override
    public void onStopped() {
        ((ImageView) this.activity._$_findCachedViewById(R.id.speakIcon)).clearAnimation();
        TextView speechText = (TextView) this.activity._$_findCachedViewById(R.id.speechText);
        Intrinsics.checkNotNullExpressionValue(speechText, "speechText");
        speechText.setText((CharSequence) "");
        Drawable blackIcon = this.icon.mutate();
        Intrinsics.checkNotNullExpressionValue(blackIcon, "icSpeak.mutate()");
        // Restores the idle tint, which differs from the ARGB value set in onStarted.
        blackIcon.setTint(-16777216);
        ImageView speakIcon = (ImageView) this.activity._$_findCachedViewById(R.id.speakIcon);
        Intrinsics.checkNotNullExpressionValue(speakIcon, "speakIcon");
        speakIcon.setBackground(blackIcon);
        TooltipCompat.setTooltipText(this.activity._$_findCachedViewById(R.id.speakIcon), this.activity.getString(R.string.speech_play));
    }

    public SpeechViewUpdater(GaltezoDetailsActivity activity, Drawable icon) {
        this.activity = activity;
        this.icon = icon;
    }
}
