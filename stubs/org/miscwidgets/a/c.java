/*
 * Stand-in for the outside sliding panel library (org.miscwidgets): a cubic easing interpolator that
 * eases in, out, or both.
 */
package org.miscwidgets.a;

import android.view.animation.Interpolator;

public class c implements Interpolator {

    private final b_2 type;

    public c(b_2 type) {
        this.type = type;
    }

    public float getInterpolation(float t) {
        switch (type) {
            case IN:
                return t * t * t;
            case OUT:
                float u = t - 1;
                return u * u * u + 1;
            default:
                return t < 0.5f ? 4 * t * t * t : 1 - 4 * (1 - t) * (1 - t) * (1 - t);
        }
    }
}
