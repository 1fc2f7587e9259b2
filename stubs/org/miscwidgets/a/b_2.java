/*
 * Stand-in for the outside sliding panel library (org.miscwidgets): which end of an easing curve eases.
 */
package org.miscwidgets.a;

public enum b_2 {
    IN, OUT, INOUT
}
