/*
 * Fetches promotional images for category "2" from the server using the saved login token, shows
 * them in a two-column grid, and lets the user preview or share them. initData fills mDatas with
 * image URLs and mapList with one "imgPic" map per URL, in the same order, then posts message 1 to
 * uiHandler. uiHandler builds HomeAdapter over mDatas, sends taps to a full-screen preview and
 * sends long presses to LongItmeClick. The long-press path shows an enlarged dialog and opens the
 * share sheet through showShare, which reads the URL from mapList at the same position, so the two
 * lists must stay index-aligned. An item-touch helper for drag and swipe edits mDatas directly.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.animation.ObjectAnimator;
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
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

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
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import okhttp3.Call;

public class TuiGuangSuCaiTwoFragment extends Fragment {
    /**
     * Image URLs in server order; HomeAdapter counts and binds from this list, and the preview
     * intent receives it whole.
     */
    private ArrayList<String> mDatas = new ArrayList<String>();
    /**
     * The set started on the enlarged image by the previous long press; LongItmeClick reuses it
     * for a shrink effect before replacing it with the new set.
     */
    private AnimationSet mAnimationSet;
    /**
     * Host activity captured in onAttach and cleared in onDetach, so it is null while the fragment
     * is detached; the dialog, the Glide call and the preview intent use it.
     */
    private Activity mCtx;
    private RecyclerView mRecyclerView;
    private String token;
    private HomeAdapter mAdapter;
    /**
     * Parallel to mDatas: entry i holds the same URL under the key "imgPic", read by showShare
     * when it builds the share content.
     */
    private List<Map<String, String>> mapList = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mCtx = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mCtx = null;
    }

    /**
     * Opens a dialog showing the long-pressed image and animates it in, then wires long press to
     * share and tap to close; pos indexes both mDatas and mapList.
     */
    private void LongItmeClick(final int pos) {
        View inflate = LayoutInflater.from(mCtx).inflate(R.layout.dialog_photo_entry, null);
        final AlertDialog dialog = new AlertDialog.Builder(mCtx).create();
        final ImageView large_image = inflate.findViewById(R.id.large_image);

        // centerCrop fills the image view, and a failed load falls back to the launcher icon.
        Glide.with(mCtx).load(mDatas.get(pos)).centerCrop().error(R.mipmap.ic_launcher).into(large_image);

        dialog.setView(inflate);
        dialog.show();

        // Passing true makes the child animations share this set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        // On each long press after the first, mAnimationSet still holds the previous set, so this
        // branch adds a 2x-to-0.5x scale around the parent's centre to it and starts it; the first
        // press goes straight to the zoom-in below.
        if (mAnimationSet != null && mAnimationSet != animationSet) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(2.0f, 0.5f, 2.0f, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5F, Animation.RELATIVE_TO_PARENT, 0.5F);
            scaleAnimation.setDuration(500);
            // addAnimation appends, so the reused set keeps the scales added on earlier presses
            // and gains one more 500 ms scale each time.
            mAnimationSet.addAnimation(scaleAnimation);
            mAnimationSet.setFillAfter(false);
            large_image.startAnimation(mAnimationSet);
            large_image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showShare(pos);
                    return true;
                }
            });
        }
        large_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Grows the image from size 0 to full size over 500 ms, with the pivot at 0.5 of its own
        // width and height so it stays centred while it grows.
        ScaleAnimation mAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(500);//设置动画持续时间
        animationSet.addAnimation(mAnimation);
        /**
         * setFillAfter(boolean fillAfter)
         * 当设置为true,该动画转化在动画结束后被应用
         */
        animationSet.setFillAfter(true);
        large_image.startAnimation(animationSet);
        // Stored here so the next long press finds it in the branch above.
        mAnimationSet = animationSet;
        // Set again unconditionally so that the first long press, which skips the branch above,
        // also gets share on long press and close on tap.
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

        //分享按钮
        showShare(pos);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.tuiguang_sucai_two_fragment, null);

        // The token saved at login, with "" returned when none is stored; the empty check below
        // relies on that default.
        token = SPUtils.getString(getActivity(), Tools.token, "");
        //判断登录
        if (token.isEmpty()) {
            // Execution continues after finish(): initData still runs with the empty token and the
            // view is still returned.
            getActivity().finish();
            // 进入登录页面
            Tools.startActivity(getActivity(), LoginActivity.class);
        }
        //加载网络数据
        initData();


        // Looked up after the request is sent; the response arrives through a callback, so
        // uiHandler reads this field only after onCreateView has set it.
        mRecyclerView = inflate.findViewById(R.id.id_recyclerview);
        return inflate;
    }

    /**
     * 分享界面
     *
     * @param pos
     */
    private void showShare(final int pos) {
        // Builds the share sheet for the image at pos; pos must be a valid index into mapList.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle("贝贝管家");
        oks.setTitleUrl("http://sharesdk.cn");
        oks.setText("贝贝管家");
        // Default image for all platforms; the callback below sets it again for the two WeChat
        // targets.
        oks.setImageUrl(mapList.get(pos).get("imgPic"));
        // Runs for the chosen platform just before sending and changes only that platform's
        // parameters; for example, choosing QZone drops the title and the title link, while other
        // platforms keep them.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    if("QZone".equals(platform.getName())){
                        paramsToShare.setTitle(null);
                        paramsToShare.setTitleUrl(null);
                    }
                    //微博分享时设置文本
                    if ("SinaWeibo".equals(platform.getName())){
                        paramsToShare.setUrl(null);
                        paramsToShare.setText("分享文本 http://www.baidu.com");
                    }
                    if ("Wechat".equals(platform.getName())) {
                        paramsToShare.setImageUrl(mapList.get(pos).get("imgPic"));
                    }
                    if ("WechatMoments".equals(platform.getName())) {
                        paramsToShare.setImageUrl(mapList.get(pos).get("imgPic"));
                    }
                }
            }
        );

        // 启动分享GUI
        oks.show(getActivity());
    }

    /**
     * Posts the token and cate_id "2". On success it rebuilds both lists and signals uiHandler; on
     * 401 it hands off to Tools.checkFourZeroOne; otherwise it toasts the server's message.
     */
    protected void initData() {

        // mDatas and mapList are both cleared so positions match the new load.
        mDatas.clear();
        mapList.clear();
        //加载网络数据
        OkHttpUtils
                .post()
                .url(Tools.url + "/index/extension")
                .addParams("token", token)
                .addParams("cate_id", "2")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // No message is posted to uiHandler on failure.
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response is parsed twice: first with json-lib to read the status
                        // code and message, then, on success, with Gson into PicResourceBean.
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        int aReturn = jsonObject.getInt("return");
                        String msg = jsonObject.getString("msg");
                        //服务器返回，0为正常返回
                        if (aReturn == 0) {
                            PicResourceBean picResourceBean = new Gson().fromJson(response, PicResourceBean.class);
                            List<PicResourceBean.DataBean> data = picResourceBean.getData();
                            if (!data.isEmpty()) {
                                Log.d("Qefqafasdfcasfcas", data.get(0).getImage());
                            }
                            for (int i = 0; i < data.size(); i++) {
                                // IdentityHashMap compares keys by reference; lookups with the
                                // literal "imgPic" still match because identical string literals
                                // are the same interned object.
                                Map<String, String> map = new IdentityHashMap<>();
                                map.put("imgPic", data.get(i).getImage());
                                mapList.add(map);
                                Log.d("Qefqafasdfcasfcas", data.get(i).getImage());
                                mDatas.add(data.get(i).getImage());
                            }
                            // what = 1 is the only code uiHandler acts on.
                            Message message = new Message();
                            message.what = 1;
                            uiHandler.sendMessage(message);
                        } else if (aReturn == 401) {
                            Tools.checkFourZeroOne(getActivity());
                        } else {
                            ToastUtils.showToast(getActivity(), msg);
                        }

                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                mAdapter = new HomeAdapter();
                mRecyclerView.setAdapter(mAdapter);
                mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Hands the preview the full URL list plus the tapped index, so it can
                        // open at that image.
                        Intent intent = new Intent(mCtx, PicturePreView.class);
                        intent.putStringArrayListExtra("infolist", mDatas);
                        intent.putExtra("index", position);
                        startActivity(intent);

                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        LongItmeClick(position);
                    }
                }));
            }
        }
    };


    /**
     * Reads mDatas directly, so the item count and each bound image follow whatever that list
     * holds when the grid lays out.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
        @Override
        public HomeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder viewHolder = new HomeAdapter.MyViewHolder(LayoutInflater.from(
                    getActivity()).inflate(R.layout.item_home, parent, false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(HomeAdapter.MyViewHolder holder, final int position) {
            // Shows the guide0 drawable while loading and the launcher icon if the load fails.
            Glide.with(getActivity()).load(mDatas.get(position)).placeholder(R.drawable.guide0).error(R.mipmap.ic_launcher).into(holder.iv_pic);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        /**
         * 创建ViewHolder
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView iv_pic;

            public MyViewHolder(View view) {
                super(view);
                iv_pic = view.findViewById(R.id.iv_pic);
            }
        }

    }

    /**
     * 实现拖拽 侧滑
     */
    private void setDragAndDelete() {
        // Drag in all four directions and swipe to either side both edit mDatas in place; the
        // helper acts only after setDragAndDelete attaches it to mRecyclerView.
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            // The holder last picked up, kept so that the put-down animation can target it when
            // onSelectedChanged later reports a null holder.
            private RecyclerView.ViewHolder vh = null;

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //允许上下左右拖拽
                int dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                //允许左右滑动
                int swipeFlag = ItemTouchHelper.START | ItemTouchHelper.END;
                return makeMovementFlags(dragFlag, swipeFlag);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (viewHolder != null) {
                    vh = viewHolder;
                    //状态变成active的时候，抬起(pick up)item
                    pickUpAnimation(viewHolder.itemView);
                } else if (vh != null) {
                    //状态变成idle的时候，放下(put down)item
                    putDownAnimation(vh.itemView);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Swaps only entries in mDatas; getAdapterPosition still gives the positions from
                // before the move.
                Collections.swap(mDatas, viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
                // Tells the adapter to animate the move after onMove has swapped the data.
                mAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Removes the swiped URL first, so getItemCount is already one smaller when the
                // adapter is notified.
                mDatas.remove(viewHolder.getAdapterPosition());
                mAdapter.notifyItemRemoved(viewHolder.getAdapterPosition());
            }

            //是否可以侧滑
            @Override
            public boolean isItemViewSwipeEnabled() {
                return true;
            }

            //是否可以拖拽
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }
        });
        helper.attachToRecyclerView(mRecyclerView);
    }

    //用户选中item的动画效果
    private void pickUpAnimation(View view) {
        // Raises the view's translationZ from 1 to 10 pixels over 300 ms, so it casts a larger
        // shadow while it is held.
        ObjectAnimator pickUp = ObjectAnimator.ofFloat(view, "translationZ", 1f, 10f);
        pickUp.setInterpolator(new DecelerateInterpolator());//设置减速插值器
        pickUp.setDuration(300);
        pickUp.start();
    }

    //用户放下item后的动画
    private void putDownAnimation(View view) {
        // Reverses pickUpAnimation, taking translationZ from 10 back to 1 over the same 300 ms.
        ObjectAnimator putDown = ObjectAnimator.ofFloat(view, "translationZ", 10f, 1f);
        putDown.setInterpolator(new DecelerateInterpolator());//设置减速插值器
        putDown.setDuration(300);
        putDown.start();
    }

}
