// Stand-in for the ViewAnimator library (com.github.florent37.viewanimator), written for this app:
// collects the animations of some views for a ViewAnimator.
package com.github.florent37.viewanimator;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationBuilder {
    private final ViewAnimator viewAnimator;
    private final View[] views;

    AnimationBuilder(ViewAnimator viewAnimator, View[] views) {
        this.viewAnimator = viewAnimator;
        this.views = views;
    }

    /** Animates the alpha of each view through the given values. */
    public AnimationBuilder alpha(float... alpha) {
        for (View v : views) viewAnimator.animators.add(ObjectAnimator.ofFloat(v, View.ALPHA, alpha));
        return this;
    }

    public AnimationBuilder duration(long duration) {
        viewAnimator.duration = duration;
        return this;
    }

    /** Called when the animation ends; gives the animator to start. */
    public ViewAnimator onStop(AnimationListener.Stop stop) {
        return viewAnimator.onStop(stop);
    }
}
