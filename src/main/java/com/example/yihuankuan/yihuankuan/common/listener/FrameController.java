/*
 * Contract between a fragment host and its fragments. Fragments are loaded by class with an
 * argument bundle, popped one at a time, several at a time or with a result bundle, and cleared by
 * class. The host also shares its Handler.
 */
package com.example.yihuankuan.yihuankuan.common.listener;

import android.os.Bundle;
import android.os.Handler;

/**
 * 说明：持有fragment容器的Activity实现此接口，BaseFragment通过它加载、回退和清除fragment
 */
public interface FrameController {

    boolean loadFragment(Class<?> fragmentCls, Bundle args);

    void backFragment();

    void backFragment(int popNum);

    void backFragment(Bundle bundle);

    void clearFragment(Class<?> cls);

    Handler getHandler();

    boolean setSlidingMenuTouchModeAbove(int touchMode);
}
