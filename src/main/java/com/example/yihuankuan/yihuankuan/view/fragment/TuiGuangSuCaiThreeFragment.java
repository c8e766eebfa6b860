/*
 * A fragment that fetches a list of promotional images from the server's extension endpoint with
 * category id 3 and shows them as a two-column grid. initData posts the request with the stored
 * login token, fills two parallel lists from the response and sends a message to uiHandler, which
 * builds the grid and attaches click handlers. A tap opens a full-screen preview of the whole list
 * at the tapped index. A long press shows an enlarged copy of the image in a dialog and opens the
 * share panel. An extra ItemTouchHelper set-up, when called, lets grid items be dragged or swiped
 * away.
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

public class TuiGuangSuCaiThreeFragment extends Fragment{
    /**
     * Image URLs in server order; the adapter binds from this list and it is handed whole to the
     * preview screen, so grid positions are indexes into it.
     */
    private ArrayList<String> mDatas = new ArrayList<>();
    private HomeAdapter mAdapter;
    private Activity mCtx;
    private RecyclerView mRecyclerView;
    /**
     * One single-entry map per image under the key "imgPic", filled in the same loop as mDatas, so
     * index n of both lists names the same image; showShare reads the share image from here.
     */
    private List<Map<String, String>> mapList = new ArrayList<>();
    /**
     * Login token read in onCreateView; initData sends it, so it must be set before initData runs.
     */
    private String token;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for building intents, dialogs and Glide requests; set to null again in onDetach, so
        // these paths expect the fragment to be attached.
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
        View view = inflater.inflate(R.layout.tuiguang_sucai_three_fragment, null);
        // An empty string is the default when no token is stored, which the check below treats as
        // logged out: the host activity is finished and the login screen is started.
        token = SPUtils.getString(getActivity(), Tools.token, "");
        if (token.isEmpty()) {
            getActivity().finish();
            Tools.startActivity(getActivity(), LoginActivity.class);
        }
        initData();

        mRecyclerView = view.findViewById(R.id.id_recyclerview);
        return view;
    }

    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Two columns per row. A new layout manager, adapter and touch listener are
                // installed each time the message arrives.
                mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                mAdapter = new HomeAdapter();
                mRecyclerView.setAdapter(mAdapter);
                mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int posi) {
                        //单击进入全屏显示界面
                        Intent intent = new Intent(mCtx,  PicturePreView.class);
                        // The preview gets every URL plus the tapped position as "index", so it
                        // can page through the whole set starting at that image.
                        intent.putStringArrayListExtra("infolist", mDatas);
                        intent.putExtra("index", posi);
                        startActivity(intent);


                    }

                    @Override
                    public void onItemLongClick(View view, final int position) {
                      LongItmeClick(position);

                    }
                }));
            }
        }
    };

    private AnimationSet mAnimationSet;

    /**
     * Inflates a dialog holding one large image loaded by Glide from mDatas[position], shows it,
     * then plays a grow-in animation. Tapping the image or the dialog view closes the dialog. A
     * long press on the image shares it again. The share panel is also opened at once at the end
     * of this method, so a long press on a grid item both shows the dialog and shows the share
     * panel.
     */
    private void LongItmeClick(final int position){
        View view1 = LayoutInflater.from(mCtx).inflate(R.layout.dialog_photo_entry, null);
        final AlertDialog dialog1 = new AlertDialog.Builder(mCtx).create();

        final ImageView large_image = view1.findViewById(R.id.large_image);
        //load the pic of large
        Glide.with(mCtx)
                .load(mDatas.get(position))
                .centerCrop()
                .error(R.mipmap.ic_launcher)
                .into(large_image);
        dialog1.setView(view1);
        dialog1.show();
        /*
       * large to small Animation
       */
        AnimationSet animationSet = new AnimationSet(true);
        // False on the first long press, since mAnimationSet is still null. On later presses it
        // holds the set from the previous call, which gets a 2x to 0.5x scale added and is started
        // on the new image.
        if (null != mAnimationSet && animationSet != mAnimationSet) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(2f, 0.5f, 2f,
                    0.5f, Animation.RELATIVE_TO_PARENT, 0.5f,
                    Animation.RELATIVE_TO_PARENT, 0.5f);
            scaleAnimation.setDuration(500);
            mAnimationSet.addAnimation(scaleAnimation);
            mAnimationSet.setFillAfter(false);
            large_image.startAnimation(mAnimationSet);
            large_image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    return true;
                }
            });
        }
        large_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog1.cancel();
            }
        });

       /*
        * small to large Animation
        */
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation1.setDuration(500);

        // Scales from 0 to full size around the view's own centre over 500 ms. fillAfter true
        // keeps the final full-size state after the animation ends. Started after the block above,
        // it becomes the image's current animation.
        animationSet.addAnimation(scaleAnimation1);
        animationSet.setFillAfter(true);
        large_image.startAnimation(animationSet);
        // Remembered so the next long press can find the previous set in the check above.
        mAnimationSet=animationSet;

        // Set after the listener in the block above, so this listener is the one that stays on the
        // image: a long press shares the same image again.
        large_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //分享功能
                 showShare(position);

                return true;
            }
        });



        large_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.cancel();
            }
        });
        // Tapping the area around the image also closes the dialog.
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.cancel();
            }
        });
        //调用分享功能
        showShare(position);
    }
    /**
     * 分享
     */
    private void showShare(final int pos) {
        // Builds a ShareSDK one-key share panel with fixed title and text. The image URL is taken
        // from mapList[pos], so pos must be a valid index into the list fetched by initData.
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle("贝贝管家");

        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("贝贝管家");
        // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
        oks.setImageUrl(mapList.get(pos).get("imgPic"));

        // Runs per chosen platform before sending, adjusting parameters. QZone drops the title and
        // title link, SinaWeibo drops the link and gets its own text, and both Wechat targets get
        // the image URL set explicitly.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {

                if ("QZone".equals(platform.getName())) {
                    shareParams.setTitle(null);
                    shareParams.setTitleUrl(null);
                }
                if ("SinaWeibo".equals(platform.getName())) {

                    shareParams.setUrl(null);

                    shareParams.setText("分享文本 " + "http://www.baidu.com");
                }

                //单独分享给微信
                if ("Wechat".equals(platform.getName())) {
                    shareParams.setImageUrl(mapList.get(pos).get("imgPic"));
                }
                //单独分享给朋友圈
                if ("WechatMoments".equals(platform.getName())) {
                    shareParams.setImageUrl(mapList.get(pos).get("imgPic"));


                }
            }
        });



        oks.show(getActivity());
    }

    /**
     * 设置图片链接
     */
    protected void initData() {
        // Both lists are cleared before the request, so a repeated call rebuilds them instead of
        // appending a second copy.
        mDatas.clear();
        mapList.clear();
        // Form POST carrying the token and cate_id 3, with a user-agent made of app name, version
        // and device info. OkHttpUtils calls back into the StringCallback below.
        OkHttpUtils.post().addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .url(Tools.url+"/index/extension")
                .addParams("token",token)
                .addParams("cate_id", "3")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                    }


                    @Override
                    public void onResponse(String s, int i) {
                        //解析json
                        JSONObject jsonObject = JSONObject.fromObject(s);
                        // The "return" field is the status: 0 is success, 401 is handled by
                        // Tools.checkFourZeroOne, and anything else shows the server's "msg" as a
                        // toast.
                        int code = jsonObject.getInt("return");
                        String msg = jsonObject.getString("msg");
                        if (code == 0) {
                            // The same body is parsed a second time with Gson into PicResourceBean
                            // to get the typed data list.
                            PicResourceBean project = new Gson().fromJson(s, PicResourceBean.class);
                            List<PicResourceBean.DataBean> data = project.getData();
                            //获得数组
                            if (!data.isEmpty()) {
                                Log.d("Qefqafasdfcasfcas",data.get(0).getImage() );
                            }
                            for (int n = 0; n < data.size(); n++) {
                                // IdentityHashMap compares keys by reference; lookups with the
                                // literal "imgPic" still match because equal string literals share
                                // one interned instance.
                                Map<String, String> strMap = new IdentityHashMap<>();

                            strMap.put("imgPic", data.get(n).getImage());
                            mapList.add(strMap);
                            Log.d("Qefqafasdfcasfcas",data.get(n).getImage() );
                                mDatas.add(data.get(n).getImage());

                            }

                            //通知主线程刷新列表
                            Message msgHandler = new Message();
                            msgHandler.what = 1;
                            // Sent only on success and after both lists are filled, so the handler
                            // builds the grid from complete data. On error codes no message is
                            // sent and the grid is not built.
                            uiHandler.sendMessage(msgHandler);
                        } else if (code == 401) {
                            //判断第二次登录
                            Tools.checkFourZeroOne(getActivity());

                        } else {
                            ToastUtils.showToast(getActivity(), msg);

                        }
                    }
                });


    }

    /**
     * Attaches an ItemTouchHelper to the grid: a long press starts a drag in any direction, and a
     * swipe to start or end removes the item. Only mDatas and the adapter are changed by these
     * gestures.
     */
    private void setDragAndDelete() {

        //实现拖曳与删除
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            //拖拽监听

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            //侧滑监听
            @Override
            public boolean isItemViewSwipeEnabled() {
                return true;
            }

            // Drag is allowed up, down, left and right, since items in a grid can move sideways as
            // well as between rows. Swipe uses START and END, which follow the layout direction.
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
                //设置拖拽方向为上下左右
                int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                //设置侧滑的方向  左右
                int slideFlag = ItemTouchHelper.START | ItemTouchHelper.END;

                return makeMovementFlags(dragFlag, slideFlag);
            }

            // The item being held, remembered because the release callback passes a null holder.
            private RecyclerView.ViewHolder vh;

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // 这里的viewHolder就是拖动的viewHolder
                super.onSelectedChanged(viewHolder, actionState);
                // A non-null holder means an item was just picked up; null means the held item was
                // released, and the remembered vh is lowered again.
                if (null != viewHolder) {
                    vh = viewHolder;
                    pickUpAnimation(viewHolder.itemView);//item被选中放大触发的动画
                } else if (null != vh) {
                    putDownAnimation(vh.itemView);//item被松开缩小触发的动画
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // 此方法调用的时候拖动已经完成，这里的viewHolder表示拖动的item,target表示目标位置的item
                //得到当拖拽的viewHolder的Posiion
                int fromPosition = viewHolder.getAdapterPosition();
                //拿到当前拖拽到的item的viewHolder
                int toPosition = target.getAdapterPosition();
                // Swaps only the two neighbours, so a long drag moves the item one step per onMove
                // call. Returning true tells the helper the move was applied.
                Collections.swap(mDatas, fromPosition, toPosition);
                return true;
            }

            @Override
            public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
                // Positions are read from the holders here, after the swap in onMove, and the
                // adapter is told to animate the move.
                mAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }

            // Removes the swiped URL at its adapter position and notifies the adapter so the grid
            // closes the gap.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                //得到当前的item的position
                int position = viewHolder.getAdapterPosition();
                //移除当前item的数据
                mDatas.remove(position);
                //通知mRecyclerView更新移除
                mAdapter.notifyItemRemoved(viewHolder.getAdapterPosition());
            }

        });

        //得到当前的代表item的viewHolder绑定到rv上
        itemTouchHelper.attachToRecyclerView(mRecyclerView);


    }

    /**
     * 拿起动画
     */
    private void pickUpAnimation(View itemView) {
        // Raises the item's elevation from 1 to 10 over 300 ms, slowing toward the end, so the
        // held item casts a larger shadow.
        ObjectAnimator animator = ObjectAnimator.ofFloat(itemView, "translationZ", 1f, 10f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(300);
        animator.start();
    }


    /**
     * 放下动画
     */
    private void putDownAnimation(View itemView) {
        // Reverses the pick-up animation, lowering the elevation from 10 back to 1 over the same
        // 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(itemView, "translationZ", 10f, 1f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Grid adapter backed directly by mDatas, with one image cell per URL.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(
                    getActivity()).inflate(R.layout.item_home, parent,
                    false));
            return holder;

        }


        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Shows guide0 while the image loads and the launcher icon if loading fails.
            Glide.with(getActivity())
                    .load(mDatas.get(position))
                    .placeholder(R.drawable.guide0)
                    .error(R.mipmap.ic_launcher)
                    .into(holder.iv_pic);

        }

        @Override
        public int getItemCount() {
            // Item count follows mDatas, so any change to that list must be paired with a notify
            // call on this adapter.
            return mDatas.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView iv_pic;

            public MyViewHolder(View view) {
                super(view);
                // Looks up the cell's ImageView once per holder so that binding does not have to
                // search the view again.
                iv_pic = (ImageView) view
                        .findViewById(R.id.iv_pic);
            }
        }


    }
}
