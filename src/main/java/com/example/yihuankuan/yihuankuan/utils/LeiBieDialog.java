/*
 * Shows a list dialog built from caller-supplied maps and passes the tapped entry's two values to
 * one registered listener. The constructor only stores the list. The ListView and its adapter are
 * built in onCreate, so the list should be complete before show() is called. The listener may be
 * set at any time before a tap, because the click handler reads the field when the tap happens.
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.example.yihuankuan.yihuankuan.R;

import java.util.List;
import java.util.Map;

/**
 * Lists merchant categories (maps with "name" and "mccid"). A tap reports the chosen one through
 * AdapterClick and closes the dialog.
 */
public class LeiBieDialog extends Dialog {
    private Activity activity;
    private List<Map<String, String>> list;
    private AdapterClick adapterClick;

    public LeiBieDialog(Activity activity, List<Map<String, String>> list) {
        super(activity, R.style.CustomDialogStyle);
        this.activity = activity;
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setContentView(R.layout.dialog_leibie);
        ListView listView = findViewById(R.id.leibie_list);
        // SimpleAdapter binds only the "name" value of each map into leibie_name, so "mccid" is
        // never displayed.
        listView.setAdapter(new SimpleAdapter(activity, list, R.layout.item_leibie,
                new String[]{"name"}, new int[]{R.id.leibie_name}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapterClick != null) {
                    // Position indexes straight into list because the adapter is built over that
                    // same list. A map without "mccid" passes null.
                    adapterClick.Oclick(list.get(position).get("name"), list.get(position).get("mccid"));
                }
                // Runs even when no listener is set, so every tap closes the dialog.
                dismiss();
            }
        });
    }

    public void setAdapterClick(AdapterClick adapterClick) {
        this.adapterClick = adapterClick;
    }

    public interface AdapterClick {
        void Oclick(String name, String mccid);
    }
}
