/*
 * Builds and shows a full-width dialog anchored at the bottom as soon as it is constructed, then
 * fills its grid from the two parallel target arrays through a SimpleAdapter. Callers attach their
 * own handlers afterwards through the two setters, which only hand them to the grid and to the
 * cancel view. They close the dialog with dismiss(); nothing here reacts to a tap by itself.
 */
package com.example.yihuankuan.yihuankuan.weight;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Bottom sheet of share targets, shown as soon as it is built. Each grid item is a HashMap with
 * "ItemImage" (drawable id) and "ItemText" (the label callers match on).
 */
public class ShareDialog {
    /**
     * Parallel to NAMES: entry i of each array forms grid item i, which is also the position an
     * item-click listener receives. The loop runs over IMAGES.length, so NAMES must be at least as
     * long.
     */
    private static final int[] IMAGES = {R.drawable.widgets_share_wechat, R.drawable.widgets_share_moments};
    private static final String[] NAMES = {"微信好友", "微信朋友圈"};

    private AlertDialog dialog;
    private GridView gridView;
    private TextView cancelButton;

    public ShareDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window gets the share layout, so the findViewById calls
        // below search that layout.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.share_dialog);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        gridView = window.findViewById(R.id.share_gridView);
        cancelButton = window.findViewById(R.id.share_cancel);
        ArrayList<HashMap<String, Object>> shareList = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < IMAGES.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImage", IMAGES[i]);
            map.put("ItemText", NAMES[i]);
            shareList.add(map);
        }
        // The two keys map in order to the item's image view and text view; SimpleAdapter treats
        // an Integer bound to an ImageView as a drawable resource id.
        SimpleAdapter adapter = new SimpleAdapter(context, shareList, R.layout.share_dialog_item,
                new String[]{"ItemImage", "ItemText"}, new int[]{R.id.share_item_image, R.id.share_item_text});
        gridView.setAdapter(adapter);
    }

    public void setCancelButtonOnClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
