/*
 * Once the animation it is attached to ends, hides the activity's action bar when there is one and
 * makes the bottom panel invisible, so both disappear only after the animation has played.
 */
package app.galtezo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.ActionBar;

import kotlin.jvm.internal.Intrinsics;

import org.evbenix.microsinaxar.R;
import org.evbenix.microsinaxar.GaltezoDetailsActivity;

public final class HideBottomPanelListener extends AnimatorListenerAdapter {
    public final GaltezoDetailsActivity activity;

    @Override
    public void onAnimationEnd(Animator animator) {
        ActionBar actionBar = this.activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // A null lookup result fails the check below with a NullPointerException before the
        // visibility change.
        ConstraintLayout bottomPanel = (ConstraintLayout)this.activity._$_findCachedViewById(R.id.bottomPanel);
        Intrinsics.checkNotNullExpressionValue(bottomPanel, "bottomPanel");
        // INVISIBLE keeps the panel's layout space, unlike GONE.
        bottomPanel.setVisibility(View.INVISIBLE);
    }

    public HideBottomPanelListener(GaltezoDetailsActivity activity) {
        this.activity = activity;
    }
}
