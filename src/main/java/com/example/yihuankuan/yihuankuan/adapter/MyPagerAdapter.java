/*
 * Feeds a ViewPager with an effectively endless run of pages, each an ImageView whose image Glide
 * loads from a URL in the array. Positions are mapped back onto the array by modulo, so the pages
 * cycle through the URLs. A shared Handler drives the automatic page change. Touching a page
 * clears the Handler's queue, and releasing it posts a new message two seconds later. Pages are
 * created on demand and removed from the container when the pager destroys them.
 */
package com.example.yihuankuan.yihuankuan.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class MyPagerAdapter extends PagerAdapter {

    private String[] urls;
    private Context context;
    /**
     * Owned by the caller; this adapter only removes its pending work and posts message 0 to it.
     */
    private Handler handler;
    public MyPagerAdapter(Context context, String[] urls,Handler handler) {
        this.handler=handler;
        this.context=context;
        this.urls=urls;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The URL array must not be empty, because the modulo below would divide by zero. With
        // three URLs, position 7 loads urls[7 % 3], the second URL.
        ImageView imageView = new ImageView(context);
        // The count is endless, so the position wraps round the stored URLs.
        Glide.with(context).load(urls[position % urls.length]).into(imageView);

        // Pause the auto-scroll while touched, resume it on release
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // A null token removes every pending callback and message, so no queued
                        // page change fires while the finger is down.
                        handler.removeCallbacksAndMessages(null);
                        Log.i("MainActivity", "down....");
                        break;
                    // The ViewPager takes over a drag by sending the child a cancel instead of an
                    // up, so the timer must be restarted here as well.
                    case MotionEvent.ACTION_CANCEL:
                        Log.i("MainActivity", "cancel....");
                        handler.sendEmptyMessageDelayed(0, 2000);
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.i("MainActivity", "up....");
                        handler.sendEmptyMessageDelayed(0, 2000);
                        break;
                }
                // Consuming every event, including the down, keeps the rest of the gesture coming
                // to this listener.
                return true;
            }
        });


        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE stands in for an unbounded page count, so the pager can keep advancing
        // as long as the Handler keeps moving it.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity check is
        // enough.
        return view == object;
    }
}
