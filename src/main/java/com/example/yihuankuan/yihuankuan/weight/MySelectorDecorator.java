/*
 * Loads widgets_calendar_selector once in the constructor. Because shouldDecorate always returns
 * true, the same drawable becomes the selection drawable for every day the calendar draws.
 */
package com.example.yihuankuan.yihuankuan.weight;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.example.yihuankuan.yihuankuan.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Gives every day the app's selection background.
 */
public class MySelectorDecorator implements DayViewDecorator {
    private final Drawable drawable;

    public MySelectorDecorator(Activity context) {
        // One Drawable instance is shared by all days.
        drawable = context.getResources().getDrawable(R.drawable.widgets_calendar_selector);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }
}
