/*
 * Shows the tianjia_fragment layout and starts AddIdCardActivity when bt_tianjia is tapped. It
 * keeps no state and loads no data.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.view.activity.AddIdCardActivity;
import com.example.yihuankuan.yihuankuan.view.common.BaseFragment;

/**
 * AddActivity's "添加" tab: its button opens AddIdCardActivity to add a bank card.
 */
public class TianJiaFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tianjia_fragment, container, false);
        view.findViewById(R.id.bt_tianjia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() only supplies the context for the Intent. The fragment's own
                // startActivity launches it, which needs the fragment to be attached, as it is
                // while its view can be tapped.
                startActivity(new Intent(getActivity(), AddIdCardActivity.class));
            }
        });
        return view;
    }
}
