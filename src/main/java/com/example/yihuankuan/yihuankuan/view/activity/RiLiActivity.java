/*
 * Lets the user pick several days on a calendar, from today through 17 days ahead, and hands the
 * chosen days back as a sticky EventBus event when the confirm view is tapped. Two integer extras
 * feed two background tasks. Each task computes which days to mark and adds its own decorator when
 * it finishes. Tapping a day moves the one-day decorator to that day. The confirm handler formats
 * the selected days as yyyy-MM-dd, joins them with commas, posts the result under "huankuan_riqi"
 * and finishes the activity.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.weight.EventDecorator;
import com.example.yihuankuan.yihuankuan.weight.EventDecoratorTwo;
import com.example.yihuankuan.yihuankuan.weight.MySelectorDecorator;
import com.example.yihuankuan.yihuankuan.weight.OneDayDecorator;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.apache.commons.collections.map.HashedMap;
import org.greenrobot.eventbus.EventBus;

public class RiLiActivity extends AppCompatActivity implements OnDateSelectedListener {
    private MaterialCalendarView calendarView;

    /**
     * Gets one entry per selected day, but every entry is the same map object, so row i is read
     * back only through its own key "map"+i.
     */
    public ArrayList<Map<String, String>> list = new ArrayList<>();
    /**
     * Offset in days for the first marking task, read from the "riqi2" extra, with 0 as the
     * default.
     */
    private int riqi;
    /**
     * Offset in days for the second marking task, read from the "riqi" extra; the extra names are
     * crossed relative to riqi.
     */
    private int riqi2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ri_li);
        riqi = getIntent().getIntExtra("riqi2", 0);
        riqi2 = getIntent().getIntExtra("riqi", 0);

        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        calendarView = findViewById(R.id.calendarView);

        Calendar calendar = Calendar.getInstance();
        // Upper bound of the selectable window: 17 days after now, while the lower bound is today.
        calendar.add(Calendar.DATE,17);
        Date date2 =calendar.getTime();
        Date date = new Date();
        calendarView.setSelectedDate(date);
        calendarView.setOnDateChangedListener(this);
        //设置最小日期
        calendarView.state().edit().setMinimumDate(date).setMaximumDate(date2).commit();

        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
        calendarView.addDecorators(
                new MySelectorDecorator(this),
                oneDayDecorator

        );
        // Each task gets its own new single-thread executor, so the two run at the same time
        // instead of queueing on AsyncTask's shared serial executor.
        new ApiSimulator().executeOnExecutor(Executors.newSingleThreadExecutor());
        new ApiSimulatorTwo().executeOnExecutor(Executors.newSingleThreadExecutor());

        findViewById(R.id.textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<CalendarDay> dates = calendarView.getSelectedDates();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // One map holds every date under keys map0, map1 and so on.
                Map<String, String> map = new HashedMap();
                Log.d("FUHEUFHEFcalendar",dates + ";;;;;;");

                // With three selected days the map ends holding map0 to map2, and list gains three
                // references to that map.
                for (int i = 0; i < dates.size(); i++) {
                    map.put("map" + i, simpleDateFormat.format(dates.get(i).getDate()));
                    list.add(map);
                }

                String data = "";
                // Row i yields key "map"+i, so three rows build "d0,d1,d2," before the trailing
                // comma is cut; the 年/月/日 replacements change nothing in yyyy-MM-dd output.
                for (int i = 0; i < list.size(); i++) {
                    data += list.get(i).get("map" + i).replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "") + ",";
                }
                Log.d("xxxxxx", data);
                // An empty string means no day was selected; both branches post a sticky event, so
                // a subscriber that registers later still gets it.
                if (!data.isEmpty()) {
                    data = data.substring(0, data.length() - 1);
                    Log.d("rili", data);
                    EventBus.getDefault().postSticky(new EventBean("huankuan_riqi",
                            data));
                }else {
                    EventBus.getDefault().postSticky(new EventBean("huankuan_riqi",
                            ""));
                }
                finish();
            }
        });
    }

    /**
     * Instance field initializers run before onCreate, so this is already non-null where onCreate
     * adds it, even though it is declared below.
     */
    private final OneDayDecorator oneDayDecorator = new OneDayDecorator();

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {

        // invalidateDecorators makes the widget re-run every decorator, so the moved highlight is
        // drawn.
        oneDayDecorator.setDate(date.getDate());
        widget.invalidateDecorators();
    }



    private class ApiSimulator extends AsyncTask<Void, Void, List<CalendarDay>> {

        @Override
        protected List<CalendarDay> doInBackground(@NonNull Void... params) {
            Calendar calendar = Calendar.getInstance();

            ArrayList<CalendarDay> dates = new ArrayList<>();

            // Pass 0 takes today and pass 1 takes today plus riqi, and a day is kept only if its
            // day of month differs from today's. Example: today is the 10th and riqi is 7, which
            // gives [17th]; riqi 0 gives an empty list.
            for (int i = 0; i < 2; i++) {

                CalendarDay day = CalendarDay.from(calendar);

                calendar.add(Calendar.DATE,riqi);
                int dayOfMonth = day.getDate().getDate();
                Log.d("wfybsccscsc",""+dayOfMonth);
                if (dayOfMonth != new Date().getDate()) {
                    dates.add(day);
                }
            }

            return dates;
        }

        @Override
        protected void onPostExecute(@NonNull List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);


            // Adds no decorator once the activity is closing.
            if (isFinishing()) {
                return;
            }
            calendarView.addDecorator(new EventDecorator( calendarDays, RiLiActivity.this));

        }
    }
    /**
     * Same computation as ApiSimulator, but with riqi2 and EventDecoratorTwo, so the two offsets
     * get separate decorators.
     */
    private class ApiSimulatorTwo extends AsyncTask<Void, Void, List<CalendarDay>> {

        @Override
        protected List<CalendarDay> doInBackground(@NonNull Void... params) {
            Calendar calendar = Calendar.getInstance();

            ArrayList<CalendarDay> dates = new ArrayList<>();

            for (int i = 0; i < 2; i++) {

                CalendarDay day = CalendarDay.from(calendar);

                calendar.add(Calendar.DATE,riqi2);
                int dayOfMonth = day.getDate().getDate();
                Log.d("wfybsccscsc",""+dayOfMonth);
                if (dayOfMonth != new Date().getDate()) {
                    dates.add(day);
                }
            }

            return dates;
        }

        @Override
        protected void onPostExecute(@NonNull List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);


            if (isFinishing()) {
                return;
            }
            calendarView.addDecorator(new EventDecoratorTwo( calendarDays, RiLiActivity.this));

        }
    }
}
