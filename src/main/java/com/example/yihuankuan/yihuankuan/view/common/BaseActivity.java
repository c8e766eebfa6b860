/*
 * Hosts fragments in the R.id.main container and serves as the FrameController that BaseFragment
 * calls into. Fragments are created from a class and pushed onto the back stack with slide
 * animations. They are popped one at a time, several at once, or all together. The
 * backFragment(Bundle) form pops and then hands a result bundle to the fragment that becomes
 * visible.
 */
package com.example.yihuankuan.yihuankuan.view.common;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.common.listener.FrameController;

/**
 * 说明：持有一个frame容器，主要控制fragment的加载、清除和回退
 */
public class BaseActivity extends FragmentActivity implements FrameController{
	/**
	 * Holds the most recently instantiated fragment; loadFragment overwrites it on each call.
	 */
	Fragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

   public boolean loadFragment(Class<?> fragmentCls) {
		return loadFragment(fragmentCls, null);
	}
	@Override
	public boolean loadFragment(Class<?> fragmentCls, Bundle args) {
		if (fragmentCls != null) {
			try {
				// Builds the fragment by class name through its public no-argument constructor;
				// any exception here is printed and the method returns false.
				fragment = Fragment.instantiate(this, fragmentCls.getName());
				fragment.setArguments(args);
				FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
                // The first two animations play when the fragment is pushed and the last two when
                // it is popped.
                ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,  
                        R.anim.enter_from_left, R.anim.exit_to_right); 
                // Adding to the back stack lets backFragment or the back key bring back the
                // fragment this one replaces.
                ft.replace(R.id.main, fragment).addToBackStack(null).commit();
                return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return false;
	}
	
	@Override
	public void backFragment() {
		getSupportFragmentManager().popBackStack();
	}
	
	@Override
	public void backFragment(int popNum) {
		// A popNum of 1, 0 or a negative value pops just one entry.
		if(popNum <= 1) {
			backFragment();
		}else {
			FragmentManager fm = getSupportFragmentManager();
			// With 5 entries and popNum 3, cnt is 2, and popping entry 2 inclusively removes
			// entries 2, 3 and 4. When popNum exceeds the count, cnt is negative and nothing is
			// popped.
			int cnt = fm.getBackStackEntryCount() - popNum;
			if (cnt > -1) {
				FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(cnt);
				fm.popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		}
	}
	
	@Override
	public void backFragment(Bundle bundle) {
		backFragment();	//回退fragment
		// popBackStack is asynchronous, so the pending pop is run now; otherwise findFragmentById
		// would still return the fragment being removed.
		getSupportFragmentManager().executePendingTransactions();
		
		BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.main);
		if (fragment != null && fragment instanceof BaseFragment) {
			fragment.onFragmentResult(bundle);
		}
	}

	@Override
	public void clearFragment(Class<?> cls) {
		
		FragmentManager fm = getSupportFragmentManager();

        //获取由 Activity进行管理的返回栈的总条目数，即Fragment 数量
        int count = fm.getBackStackEntryCount();
        Log.i("Fragment","++++++++++++++++++++++++++++++++++Fragment回退栈数量："+count);
        //逐个弹出返回栈中的所有条目
        for (int i = 0; i < count; i++) {
            fm.getBackStackEntryAt(i);
            getSupportFragmentManager().popBackStack();
        }
	}
	
	public void clearFragmentStack(){
		FragmentManager fm = getSupportFragmentManager();
		// Popping the first entry inclusively empties the whole back stack in one operation; an
		// empty stack is left as it is.
		if(fm.getBackStackEntryCount()>0){
			FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(0);
			fm.popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}

	@Override
	public Handler getHandler() {
		// Always returns null; this class keeps no Handler.
		return null;
	}


	@Override
	public boolean setSlidingMenuTouchModeAbove(int touchMode) {
		// Always returns false.
		return false;
	}

}
