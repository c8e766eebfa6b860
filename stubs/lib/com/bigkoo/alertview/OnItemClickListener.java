// Stand-in for com.bigkoo alertview's OnItemClickListener (not served here).
package com.bigkoo.alertview;

public interface OnItemClickListener {
    /** position: AlertView.CANCELPOSITION (-1) for the cancel button, else the index over destructive then others. */
    void onItemClick(Object o, int position);
}
