// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (not served here): a plain text bar.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context);
        // Fixed text only, unlike the library's footer, whose images and text follow the pull.
        setText("正在加载...");
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    @Override
    public View getView() {
        return this;
    }
}
