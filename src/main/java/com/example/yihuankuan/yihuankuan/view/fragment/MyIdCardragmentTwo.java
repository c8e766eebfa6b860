/*
 * Shows one of three child pages in a single frame, switched by a segmented radio group, with the
 * first page loaded when the view is created. onCreateView sets up the child fragment manager and
 * the page instances, and onCheckedChanged reuses both to swap the frame's content.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.view.common.BaseFragment;

import info.hoang8f.android.segmented.SegmentedGroup;

public class MyIdCardragmentTwo extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Assigned in onCreateView; onCheckedChanged depends on it, so page switching works only after
     * the view has been created.
     */
    private FragmentManager fm;

    /**
     * Created lazily in onCreateView, while the other two pages are built with their fields, so
     * the null checks there matter mainly for this one.
     */
    private CaseShowFragment caseShowFragment;

    private TutorStyleFragment tutorStyleFragment = new TutorStyleFragment();

    private MyIdCardFinishFragment myIdCardFinishFragment = new MyIdCardFinishFragment();



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_idcard_fragment_two, container, false);
        SegmentedGroup segmented2 = view.findViewById(R.id.segmented2);
        RadioButton one = view.findViewById(R.id.radioButtonOne);
        // The button is checked before the listener is attached, so no callback fires here; the
        // transaction below loads the default page instead.
        one.setChecked(true);
        segmented2.setOnCheckedChangeListener(this);

        //初始化
        if (null == caseShowFragment) {
            caseShowFragment = new CaseShowFragment();
        }

        if (null == tutorStyleFragment) {
            tutorStyleFragment = new TutorStyleFragment();
        }


        if (null == myIdCardFinishFragment) {
            myIdCardFinishFragment = new MyIdCardFinishFragment();
        }



        //默认加载页面
        fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes whatever child currently sits in the frame, so a recreated view gets the
        // same kept instance back rather than a second copy.
        transaction.replace(R.id.foundFrameLayout, caseShowFragment);
        transaction.commit();
        return view;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case commits its own replace transaction; an id not matched leaves the frame
        // unchanged. Local names shadow the fields, hence the this. prefixes.
        switch (checkedId) {

            case R.id.radioButtonOne:
                FragmentTransaction caseShowFragment = fm.beginTransaction();
                caseShowFragment.replace(R.id.foundFrameLayout, this.caseShowFragment);
                caseShowFragment.commit();
                break;

            case R.id.radioButtonTwo:
                FragmentTransaction TutorStyleFragment = fm.beginTransaction();
                TutorStyleFragment.replace(R.id.foundFrameLayout, this.tutorStyleFragment);
                TutorStyleFragment.commit();
                break;

            case R.id.radioButtonThree:
                FragmentTransaction myIdCardFinishFragment = fm.beginTransaction();
                myIdCardFinishFragment.replace(R.id.foundFrameLayout, this.myIdCardFinishFragment);
                myIdCardFinishFragment.commit();
                break;



        }
    }

}
