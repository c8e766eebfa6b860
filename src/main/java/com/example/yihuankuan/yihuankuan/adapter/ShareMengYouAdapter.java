/*
 * Shows the user's allies in a RecyclerView from a list of maps that the adapter holds by
 * reference. The caller changes that list and calls onDateChange to rebind. Each bind writes the
 * name and phone, then turns id_card_auth_status into a labelled, coloured verification text.
 */
package com.example.yihuankuan.yihuankuan.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.utils.WeiboDialogUtils;

import java.util.List;
import java.util.Map;

/**
 * Ally rows: name, phone and whether the ally is verified (id_card_auth_status 5, as the check_auth
 * codes). Building the adapter means the data has arrived, so the loading dialog is closed.
 */
public class ShareMengYouAdapter extends RecyclerView.Adapter<ShareMengYouAdapter.ViewHolder> {
    private Activity activity;
    private List<Map<String, Object>> mDataSet;

    public ShareMengYouAdapter(Activity activity, List<Map<String, Object>> data, Dialog loadingDialog) {
        this.activity = activity;
        this.mDataSet = data;
        // The dialog is not kept past this call.
        WeiboDialogUtils.closeDialog(loadingDialog);
    }

    /**
     * Rebinds all rows after the caller changes the list passed to the constructor.
     */
    public void onDateChange() {
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_share_meng_you, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Map<String, Object> map = mDataSet.get(position);
        holder.tv_name.setText("" + map.get("name"));
        holder.tv_mobile_phone.setText("" + map.get("mobile_phone"));
        // equals is true only for an Integer object of 5. A Long, a Double 5.0, a String "5" or a
        // missing key all take the else branch and show the ally as unverified.
        if (Integer.valueOf(5).equals(map.get("id_card_auth_status"))) {
            holder.tv_auth_status.setText("已实名");
            // Both branches set the text and the colour, because a recycled holder would otherwise
            // keep the colour of the row it showed before.
            holder.tv_auth_status.setTextColor(activity.getResources().getColor(R.color.zhuti_lanse));
        } else {
            holder.tv_auth_status.setText("未实名");
            holder.tv_auth_status.setTextColor(activity.getResources().getColor(R.color.red));
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_mobile_phone;
        public TextView tv_auth_status;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_mobile_phone = itemView.findViewById(R.id.tv_mobile_phone);
            tv_auth_status = itemView.findViewById(R.id.tv_auth_status);
        }
    }
}
