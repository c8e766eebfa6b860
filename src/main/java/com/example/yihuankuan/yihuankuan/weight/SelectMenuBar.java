/*
 * Keeps at most one child of the bar selected, chosen by its index.
 */
package com.example.yihuankuan.yihuankuan.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A MenuBar that marks one tab as selected; the tab's icon and text follow through their
 * state_selected drawables and colours.
 */
public class SelectMenuBar extends MenuBar {

    public SelectMenuBar(Context context) {
        super(context);
    }

    public SelectMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Walks every child, sets selected only where i equals index and clears the rest; an index
     * below 0 or past the last child leaves none selected, e.g. index 3 in a three-tab bar.
     */
    public void setCurrentMenu(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
