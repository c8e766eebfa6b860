/*
 * Loads the image URLs of category 1 and shows them as a two-column grid of thumbnails.
 * onCreateView reads the saved token and calls initData. initData's asynchronous callback fills
 * mDatas and sends message 1 to uiHandler, which then sets the layout manager, HomeAdapter and the
 * touch listener on mRecyclerView. mDatas is shared by the adapter, the preview Intent, the
 * enlarged dialog and sharing, and a grid position indexes straight into it. mCtx is the attached
 * activity from onAttach until onDetach.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.PicResourceBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.view.activity.LoginActivity;
import com.example.yihuankuan.yihuankuan.view.activity.PicturePreView;
import com.example.yihuankuan.yihuankuan.weight.RecyclerItemClickListener;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

import okhttp3.Call;

/**
 * HomeActivity's first category: the images of category "1" from "/index/extension" in a
 * two-column grid, like TuiGuangSuCaiTwoFragment and TuiGuangSuCaiThreeFragment. A tap opens
 * PicturePreView; a long press opens an enlarged dialog and the share sheet.
 */
public class TuiGuangSuCaiOneFragment extends Fragment {
    /**
     * Image URLs in the order the server sent them. Grid position n shows and shares the entry at
     * index n.
     */
    private ArrayList<String> mDatas = new ArrayList<>();
    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    private Activity mCtx;
    private RecyclerView mRecyclerView;
    private String token;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCtx = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCtx = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tuiguang_sucai_one_fragment, null);
        token = SPUtils.getString(getActivity(), Tools.token, "");
        if (token.isEmpty()) {
            getActivity().finish();
            Tools.startActivity(getActivity(), LoginActivity.class);
        }
        // mRecyclerView is assigned right after this call. It is only used once uiHandler receives
        // message 1.
        initData();
        mRecyclerView = view.findViewById(R.id.id_recyclerview);
        return view;
    }

    protected void initData() {
        // Clears the old URLs so a repeated call does not add a second copy of the list.
        mDatas.clear();
        OkHttpUtils.post()
                .url(Tools.url + "/index/extension")
                .addParams("token", token)
                .addParams("cate_id", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The callback may run after the fragment has left its activity. In that
                        // case nothing is shown.
                        if (getActivity() == null) return;
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (getActivity() == null) return;
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        int aReturn = jsonObject.getInt("return");
                        if (aReturn == 0) {
                            // The response is read twice: net.sf.json gives the return code, and
                            // Gson maps it into PicResourceBean for the images.
                            List<PicResourceBean.DataBean> data = new Gson().fromJson(response, PicResourceBean.class).getData();
                            for (int i = 0; i < data.size(); i++) {
                                mDatas.add(data.get(i).getImage());
                            }
                            // Grid setup is handed to uiHandler once mDatas holds every URL.
                            // Message 1 is the only what value the handler reacts to.
                            uiHandler.sendEmptyMessage(1);
                        } else if (aReturn == 401) {
                            Tools.checkFourZeroOne(getActivity());
                        } else {
                            ToastUtils.showToast(getActivity(), jsonObject.getString("msg"));
                        }
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                // Two columns. HomeAdapter reads mDatas directly, so the grid shows exactly the
                // URLs collected so far.
                mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                mRecyclerView.setAdapter(new HomeAdapter());
                mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(mCtx, PicturePreView.class);
                        // The preview gets the whole URL list plus the tapped position. For
                        // example, a tap on the fourth cell sends index 3.
                        intent.putStringArrayListExtra("infolist", mDatas);
                        intent.putExtra("index", position);
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        longItemClick(position);
                    }
                }));
            }
        }
    };

    /**
     * Shows the image in a dialog that scales in from its centre; a tap closes it and a long press
     * opens sharing again. The share sheet also opens straight away.
     */
    private void longItemClick(final int pos) {
        View inflate = LayoutInflater.from(mCtx).inflate(R.layout.dialog_photo_entry, null);
        final AlertDialog dialog = new AlertDialog.Builder(mCtx).create();
        ImageView large_image = inflate.findViewById(R.id.large_image);
        // Loaded through mCtx, the attached activity. If loading fails, the launcher icon is shown
        // instead.
        Glide.with(mCtx).load(mDatas.get(pos)).centerCrop().error(R.mipmap.ic_launcher).into(large_image);
        dialog.setView(inflate);
        dialog.show();
        // Scales both axes from 0 to 1 around the image's own centre (pivot 0.5 of its size) over
        // 500 ms. setFillAfter keeps the image at full size when the animation ends.
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        large_image.startAnimation(animation);
        large_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showShare(pos);
                return true;
            }
        });
        large_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Sharing opens at once as well, so a long press on a cell brings up both the dialog and
        // the share sheet.
        showShare(pos);
    }

    /**
     * Shares the app name as title and text, with the image URL at pos. The sheet is shown over
     * the fragment's current activity.
     */
    private void showShare(int pos) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.app_name));
        oks.setText(getString(R.string.app_name));
        oks.setImageUrl(mDatas.get(pos));
        oks.show(getActivity());
    }

    /**
     * Has no copy of the data. Every cell and the item count come from mDatas as it is when the
     * grid lays out.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_home, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // guide0 is shown while the image loads, and the launcher icon if loading fails.
            Glide.with(getActivity()).load(mDatas.get(position)).placeholder(R.drawable.guide0).error(R.mipmap.ic_launcher).into(holder.iv_pic);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_pic;

            MyViewHolder(View view) {
                super(view);
                iv_pic = view.findViewById(R.id.iv_pic);
            }
        }
    }
}
