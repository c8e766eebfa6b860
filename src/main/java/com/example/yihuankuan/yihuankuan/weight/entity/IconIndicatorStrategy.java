/*
 * Builds a small icon-and-label view from an image resource id and a text resource id given at
 * construction; each getView call inflates a fresh copy of the icon_indicator layout and fills
 * both parts.
 */
package com.example.yihuankuan.yihuankuan.weight.entity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;

public class IconIndicatorStrategy {

    private Context mContext;
    /**
     * Static, so it is obtained from the first context passed in and then shared by every later
     * instance.
     */
    private static LayoutInflater inflater;

    private int icon;
    private int text;

    public IconIndicatorStrategy(Context mContext, int icon, int text) {
        if (inflater == null) {
            inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        this.icon = icon;
        this.text = text;
        this.mContext = mContext;
    }

    public View getView(){
        View view = inflater.inflate(R.layout.icon_indicator, null);
        ImageView imageView= view.findViewById(R.id.icon);
        imageView.setImageResource(icon);
        TextView textView= view.findViewById(R.id.text);
        textView.setTextSize(12);
        // text is passed as an int, so it is treated as a string resource id, not as a number to
        // display.
        textView.setText(text);
        return view;
    }
}
