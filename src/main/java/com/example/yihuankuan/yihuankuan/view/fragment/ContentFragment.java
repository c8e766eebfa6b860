/*
 * Lists the signed-in user's bank cards. onCreateView inflates the layout, reads the saved token
 * and opens LoginActivity when the token is empty, then requests the card list. The list arrives
 * in an asynchronous callback, which fills cards and sets a new ArrayAdapter on the ListView. The
 * server's return code picks the outcome: 0 shows the list, 401 goes to Tools.checkFourZeroOne,
 * and any other code shows the server's msg text.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.view.activity.LoginActivity;
import com.example.yihuankuan.yihuankuan.view.common.BaseFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import okhttp3.Call;

/**
 * AddActivity's first tab: the user's bank cards from "/bank/mybank", one row per card with its
 * bank name and the last four digits of its number.
 */
public class ContentFragment extends BaseFragment {
    private ListView listView;
    /**
     * Row labels built in onResponse. The list is cleared before each refill, so a repeated
     * response does not double the rows.
     */
    private List<String> cards = new ArrayList<>();
    private String token;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_fragment, container, false);
        listView = view.findViewById(R.id.list_view);
        // An empty string is the default when no token was saved, and the next check treats that
        // as signed out.
        token = SPUtils.getString(getActivity(), Tools.token, "");
        if (token.isEmpty()) {
            Tools.startActivity(getActivity(), LoginActivity.class);
        }
        getBankMessage();
        return view;
    }

    private void getBankMessage() {
        OkHttpUtils.get().url(Tools.url + "/bank/mybank").addParams("token", token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = JSONObject.fromObject(response);
                    int aReturn = jsonObject.getInt("return");
                    if (aReturn == 0) {
                        cards.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject card = jsonArray.getJSONObject(i);
                            String number = card.getString("bank_card_number");
                            // Keeps at most the last four characters of the card number. For
                            // example, a 16-digit number is cut from index 12, giving 1234 for a
                            // number ending in 1234. A 3-digit number stays whole, because
                            // Math.max keeps the start at 0. The row reads as the bank name, two
                            // spaces, the marker text and those digits.
                            cards.add(card.getString("bank_card_name") + "  尾号" + number.substring(Math.max(0, number.length() - 4)));
                        }
                        // The callback can arrive after the fragment has left its activity, and
                        // without an activity no adapter can be built.
                        if (getActivity() != null) {
                            listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, cards));
                        }
                    } else if (aReturn == 401) {
                        Tools.checkFourZeroOne(getActivity());
                    } else {
                        ToastUtils.showToast(getActivity(), jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
