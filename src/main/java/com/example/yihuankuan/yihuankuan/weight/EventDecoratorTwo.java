/*
 * Works like EventDecorator: the days are copied into its own HashSet and matched by CalendarDay
 * equality. decorate adds a DotSpan with radius 6 in the app's red colour, instead of changing the
 * background.
 */
package com.example.yihuankuan.yihuankuan.weight;

import android.content.Context;

import com.example.yihuankuan.yihuankuan.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

/**
 * Marks the given days with a dot under the number, so they stay apart from EventDecorator's days.
 */
public class EventDecoratorTwo implements DayViewDecorator {
    private final HashSet<CalendarDay> dates;
    private final int color;

    public EventDecoratorTwo(Collection<CalendarDay> dates, Context context) {
        this.dates = new HashSet<>(dates);
        // The colour is resolved once here, so the decorator does not keep the Context.
        this.color = context.getResources().getColor(R.color.red);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(6, color));
    }
}
