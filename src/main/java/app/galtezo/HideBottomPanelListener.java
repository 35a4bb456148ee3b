package app.galtezo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import b.b.a.a_2;

import org.evbenix.microsinaxar.R;
import org.evbenix.microsinaxar.GaltezoDetailsActivity;

public final class HideBottomPanelListener extends AnimatorListenerAdapter {
    public final GaltezoDetailsActivity activity;

    @Override
    public void onAnimationEnd(Animator animator) {
        a_2 actionBar = this.activity.j();
        // The action bar may be absent, so hiding it is skipped then.
        if (actionBar != null) {
            actionBar.d();
        }

        ConstraintLayout bottomPanel = (ConstraintLayout)this.activity.findCachedViewById(R.id.bottomPanel);
        e.j.c.d_2.a(bottomPanel, "bottomPanel");
        // 4 is View.INVISIBLE: the panel keeps its layout space, unlike GONE.
        bottomPanel.setVisibility(4);
    }

    public HideBottomPanelListener(GaltezoDetailsActivity activity) {
        this.activity = activity;
    }
}
