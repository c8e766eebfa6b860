/*
 * Adds no behaviour to ViewPager. It only provides the two constructors used from code and from
 * XML inflation.
 */
package com.example.yihuankuan.yihuankuan.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of MainFragment's pages, declared in main_fragment.xml.
 */
public class ScrollViewPager extends ViewPager {

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
