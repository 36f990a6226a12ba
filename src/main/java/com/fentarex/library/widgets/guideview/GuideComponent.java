package com.fentarex.library.widgets.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * The view a Guide shows next to its target, and where.
 */
public interface GuideComponent {

    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;

    int FIT_START = 16;
    int FIT_CENTER = 32;
    int FIT_END = 48;

    View getView(LayoutInflater inflater);

    /**
     * Which side of the target the view goes: ANCHOR_LEFT, _TOP, _RIGHT or _BOTTOM; any other
     * value puts it over the target.
     */
    int getAnchor();

    /**
     * How the view lines up with the target along that side: FIT_START, FIT_CENTER or FIT_END.
     */
    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
