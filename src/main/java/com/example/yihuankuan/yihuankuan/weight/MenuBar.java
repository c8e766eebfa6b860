/*
 * Any child added by any addView path ends up in the overridden addView and gets a click listener,
 * so tabs work whether they come from XML or from code. The listener field is read at click time,
 * so setOnMenuClickListener may be called before or after tabs are added. While it is null, taps
 * are ignored.
 */
package com.example.yihuankuan.yihuankuan.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A row of tab views sharing the width equally. A tap on a tab reports its index to the
 * OnMenuClickListener.
 */
public class MenuBar extends LinearLayout {

    public interface OnMenuClickListener {
        void onMenuClick(int currentIndex, View v);
    }

    private OnMenuClickListener onMenuClickListener;

    public MenuBar(Context context) {
        super(context);
    }

    public MenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMenuClickListener != null) {
                    // indexOfChild is computed when the tab is clicked, so the index stays correct
                    // if earlier tabs are added or removed later. For example, tapping the third
                    // tab reports 2.
                    onMenuClickListener.onMenuClick(indexOfChild(v), v);
                }
            }
        });
    }

    /**
     * Tabs added without layout params each take an equal share of the bar.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Width 0 with weight 1. With three tabs, each one gets a third of the width and the full
        // height.
        return new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
    }
}
