/*
 * Inflates the vip_fragment layout without a parent container and returns it, adding no further
 * behavior; with a null root, the root layout parameters of the layout are not resolved.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.yihuankuan.yihuankuan.R;

public class VipFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.vip_fragment,null);
        return view;
    }
}
