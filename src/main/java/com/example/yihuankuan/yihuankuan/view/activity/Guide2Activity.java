/*
 * Shows three full-screen guide images in a swipeable pager. Once the last page has been selected,
 * a tap on that image opens the login screen and closes this one. The constructor fills the
 * drawable array, and onCreate turns each drawable into one ImageView kept in imageList. An
 * anonymous PagerAdapter then attaches and detaches those same views by position as the user
 * swipes.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.yihuankuan.yihuankuan.R;

import java.util.ArrayList;
import java.util.List;

public class Guide2Activity extends AppCompatActivity {

    private ViewPager viewpager;
    List<ImageView> imageList=new ArrayList<>();

    /**
     * Filled in the constructor. Its length sets both how many ImageViews onCreate builds and what
     * getCount reports, so the two stay in step.
     */
    int[] datas =new int[3];
    public Guide2Activity() {
        super();
        datas[0] = R.drawable.guide1;
        datas[1] = R.drawable.guide2;
        datas[2] = R.drawable.guide3;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide2);
        viewpager = findViewById(R.id.viewpager);

        // Each page view is built once here. The adapter never creates pages, it only adds and
        // removes these instances, so imageList must be full before setAdapter runs.
        for (int i = 0; i <datas.length ; i++) {
            ImageView imageView=new ImageView(Guide2Activity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(datas[i]);
            imageList.add(imageView);
        }
        PagerAdapter adpater=new PagerAdapter() {
            @Override
            public int getCount() {
                return datas.length;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ImageView imageView=new ImageView(Guide2Activity.this);
                ((ViewPager) container).removeView(imageList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager) container).addView(imageList.get(position));
                return imageList.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return null;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return  view==object;
            }
        };
        viewpager.setAdapter(adpater);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The tap handler is attached only when index 2, the last of the three pages,
                // becomes selected. Tapping that image before then does nothing, and selecting it
                // again just replaces the listener.
                if (position==2)
                {
                    imageList.get(2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Guide2Activity.this,LoginActivity.class));
                            // Finishing keeps the guide out of the back stack once login is open.
                            finish();
                        }
                    });
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
