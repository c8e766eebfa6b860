/*
 * Copies the given days into its own HashSet when constructed, so later changes to the caller's
 * collection have no effect. shouldDecorate matches days by CalendarDay equality, and decorate
 * sets the widgets_calendar_event drawable as the background of each matching day.
 */
package com.example.yihuankuan.yihuankuan.weight;

import android.content.Context;

import com.example.yihuankuan.yihuankuan.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

/**
 * Marks the given days with a ring background.
 */
public class EventDecorator implements DayViewDecorator {
    private final HashSet<CalendarDay> dates;
    private final Context context;

    public EventDecorator(Collection<CalendarDay> dates, Context context) {
        // The copy also drops duplicate days, and a null collection throws here.
        this.dates = new HashSet<>(dates);
        this.context = context;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // The drawable is fetched from resources on every decorate call.
        view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.widgets_calendar_event));
    }
}
