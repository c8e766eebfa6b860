// Stand-in for com.bigkoo alertview's OnDismissListener (not served here).
package com.bigkoo.alertview;

public interface OnDismissListener {
    void onDismiss(Object o);
}
