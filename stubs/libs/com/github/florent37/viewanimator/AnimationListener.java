// Stand-in for the ViewAnimator library (com.github.florent37.viewanimator), written for this app:
// animation callbacks.
package com.github.florent37.viewanimator;

public interface AnimationListener {

    interface Stop {
        void onStop();
    }
}
