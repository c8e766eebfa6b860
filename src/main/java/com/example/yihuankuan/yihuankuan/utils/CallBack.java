/*
 * Declares two callbacks, each delivering one string result.
 */
package com.example.yihuankuan.yihuankuan.utils;

public interface CallBack {
    public void getResult(String s);
    public void getResultTwo(String s1);

}
