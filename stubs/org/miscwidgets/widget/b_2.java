/*
 * Stand-in for the outside sliding panel library (org.miscwidgets): the panel's listener, told when
 * it has opened or closed; both callbacks are optional.
 */
package org.miscwidgets.widget;

public interface b_2 {

    default void onPanelOpened(Panel panel) {
    }

    default void onPanelClosed(Panel panel) {
    }
}
