// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (not served here): a plain text bar.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
        // Fixed text only, unlike the library's header, whose images and text follow the pull.
        setText("正在刷新...");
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
