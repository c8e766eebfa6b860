// Stand-in for com.zhy okhttputils' StringCallback (not served here): receives the body as a String,
// or the failure, on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * Only the two results here; the library's callback also has onBefore, onAfter and inProgress
 * hooks.
 */
public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
