/*
 * Pages through a list of image URLs in a ViewPager, one full-screen ImageView per page loaded by
 * Glide, and keeps an "n/total" label in step with the page shown. The adapter builds pages on
 * demand and removes them when the pager discards them.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yihuankuan.yihuankuan.R;

import java.util.ArrayList;

/**
 * Full-screen preview of the promotion pictures. "infolist" holds every picture's URL and "index"
 * the one tapped; the user swipes between them, and a tap on a picture closes the preview.
 */
public class PicturePreView extends AppCompatActivity {
    private ArrayList<String> infolist;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_pre_view);
        infolist = getIntent().getStringArrayListExtra("infolist");
        int index = getIntent().getIntExtra("index", 0);
        tvIndex = findViewById(R.id.tv_index);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PicAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // The label is also set directly, because selecting the page the pager already shows, such
        // as index 0, reports no page change.
        viewPager.setCurrentItem(index);
        showIndex(index);
    }

    private void showIndex(int position) {
        // Positions are zero-based, so page 0 of three pictures reads "1/3".
        tvIndex.setText((position + 1) + "/" + infolist.size());
    }

    class PicAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return infolist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so comparing
            // identities is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PicturePreView.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A URL that fails to load shows the launcher icon instead of an empty page.
            Glide.with(PicturePreView.this).load(infolist.get(position)).error(R.mipmap.ic_launcher).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The page must be added to the container here; destroyItem removes the same view when
            // the pager drops the page.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
