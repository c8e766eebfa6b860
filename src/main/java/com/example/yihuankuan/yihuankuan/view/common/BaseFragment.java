/*
 * Base class for fragments that run inside a FrameController host, normally BaseActivity.
 * Navigation calls are looked up through the host activity on each call and do nothing, or return
 * false, when the fragment is detached or the host is not a FrameController. It also offers
 * helpers for the soft keyboard and no-op hooks for back presses and for results delivered by
 * backFragment(Bundle).
 */
package com.example.yihuankuan.yihuankuan.view.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.yihuankuan.yihuankuan.common.listener.FrameController;

/**
 * 说明：Fragment的基类，被其它Fragment继承；
 */
public class BaseFragment extends Fragment {
	protected SharedPreferences preferences;

	/**
	 * Looks up views inside this fragment's root view, and returns null before the view is created
	 * or after it is destroyed.
	 */
	protected View findViewById(int id) {
		if (getView() != null) {
			return getView().findViewById(id);
		}
		return null;
	}

	/**
	 * 跳转到下一个指定FragmentClass
	 * 
	 * @param fragmentCls
	 */
	public boolean loadFragment(Class<?> fragmentCls) {
		return loadFragment(fragmentCls, null);
	}

	/**
	 * 跳转到下一个指定FragmentClass
	 * 
	 * @param fragmentCls
	 * @param args
	 */
	public boolean loadFragment(Class<?> fragmentCls, Bundle args) {
		// Returns false without navigating when there is no FrameController host.
		if (getFrameActivity() != null) {
			return getFrameActivity().loadFragment(fragmentCls, args);
		}
		return false;
	}

	/**
	 * 清除fragment跳转，
	 */
	public void clearFragment(Class<?> cls) {
		if(getFrameActivity() != null) {
			getFrameActivity().clearFragment(cls);
		}
	}

	/**
	 * getActivity is null while the fragment is detached, which makes every navigation helper a
	 * no-op.
	 */
	private synchronized FrameController getFrameActivity() {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			if (activity instanceof FrameController) {
				return (FrameController) activity;
			}
		}

		return null;
	}

	/**
	 * 回退上一个栈
	 */
	protected void backFragment() {
		// Pops this fragment's own manager directly; the host check only gates the call.
		if (getFrameActivity() != null) {
			getFragmentManager().popBackStack();
		}
	}
	
	protected void backFragment(Bundle bundle) {
		if (getFrameActivity() != null) {
			getFrameActivity().backFragment(bundle);
		}
	}
	
	protected void backFragment(int popNum) {
		if (getFrameActivity() != null) {
			getFrameActivity().backFragment(popNum);
		}
	}
	

	/**
	 * A public entry point that lets a host ask the fragment whether it consumed the back press.
	 */
	public boolean dispathBackPressed() {
		return this.onBackPressed();
	}

	/**
	 * 说明：隐藏搜索的软键盘
	 */
	protected void hideSearchSoftInput(View editText){
		   // getActivity must be non-null here, so call this only while the fragment is attached.
		   InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	
	/**
	 * 说明：显示搜索的软键盘
	 */
	protected void showSearchSoftInput(View editText){
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
	}
	
	/**
	 * 按下返回键调用此方法
	 * 
	 * @return 是否已处理返回键，默认返回false
	 */
	protected boolean onBackPressed() {
		// Returning true reports the back press as handled by this fragment; the default false
		// leaves it to the host.
		return false;
	}

	/**
	 * 当Fragment回推显示时触发此方法
	 * 
	 * @param bundle
	 */
	public void onFragmentResult(Bundle bundle) {

	}

}
