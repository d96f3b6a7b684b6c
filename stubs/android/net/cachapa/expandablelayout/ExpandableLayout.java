/*
 * Stand-in for net.cachapa:expandablelayout's ExpandableLayout, which the registry here does not
 * serve: a FrameLayout that starts collapsed and shows or hides its content, without animation.
 */
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * animate is ignored here, whereas the library animates the change when it is true.
     */
    public void expand(boolean animate) {
        setVisibility(VISIBLE);
    }

    public void collapse(boolean animate) {
        setVisibility(GONE);
    }
}
