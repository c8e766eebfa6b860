/*
 * Declares one callback that hands a completed password entry, as a string, to its implementer.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

public interface OnPasswordInputFinish {
	void inputFinish(String password);
}
