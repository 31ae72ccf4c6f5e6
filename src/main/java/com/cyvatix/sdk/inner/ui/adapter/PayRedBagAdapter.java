/*
 * Shows a list of paid red bag rewards in the same row layout as LtRedBagAdapter, filling the
 * amount from getPayAward and leaving out the remaining count. getView reuses the row's
 * ViewHolder, clears the button's listener and restyles icon and button by gain state. A claimable
 * row's button sends a claim through RedBagService on a TaskUtils task. A reply with code 1 shows
 * a centred toast, marks the bean claimed, moves it to the end of the shared list and redraws,
 * while any other code shows the server's message.
 */
package com.cyvatix.sdk.inner.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvatix.sdk.inner.bean.RedBagListBean;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.service.RedBagService;
import com.cyvatix.sdk.inner.utils.ResourceUtil;
import com.cyvatix.sdk.inner.utils.task.TaskCallback;
import com.cyvatix.sdk.inner.utils.task.TaskUtils;

import java.util.ArrayList;
import java.util.List;

public class PayRedBagAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list itself, so a successful claim reorders
     * that list as well.
     */
    private List<RedBagListBean> data = new ArrayList<>();
    private Context context;

    public PayRedBagAdapter(Context context, List<RedBagListBean> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, the same value as getItemId, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // Fresh rows are inflated without a parent, their four views are found once and the holder
        // is stored as the tag; recycled rows reuse that holder. The layout's remaining-count view
        // is never looked up here, so it keeps whatever the layout gives it.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "item_level_red_bag"), null);
            holder.tv_level_amount = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_level_amount"));
            holder.tv_level_amount_details = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_level_amount_details"));
            holder.btn_receive = (Button) view.findViewById(ResourceUtil.getId(context, "btn_receive"));
            holder.iamge_icon = (ImageView) view.findViewById(ResourceUtil.getId(context, "iamge_icon"));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // position must be below data.size(), the value getCount reports.
        final RedBagListBean redBagListBean = data.get(position);
        holder.tv_level_amount_details.setText(redBagListBean.getAwardContent());
        // Unlike the Lt list, the amount comes from getPayAward.
        holder.tv_level_amount.setText(redBagListBean.getPayAward());
        final int gainState = redBagListBean.getGainState();
        final int rewardId = redBagListBean.getRewardId();
        final int rewardType = redBagListBean.getRewardType();

        // Gain states: 0 not finished, 1 claimed, 2 claimable, 3 overdue. No case handles 4 or any
        // other value, so the button and icon stay as they were.
        // Cleared first, so a recycled row keeps no listener of the row it showed before.
        holder.btn_receive.setOnClickListener(null);
        // States 0 to 3 each set icon, background, text colour and text together, so a recycled
        // row drops its old look.
        if (gainState == 0) {
            //未完成--待完成
            notFinish(holder);

        } else if (gainState == 1) {
            //领取成功--已领取
            setReceived(holder);

        } else {
            if (gainState == 3) {
                //已逾期
                overdue(holder);

            } else if (gainState == 2) {
                //未领取\领取
                setNotReceived(holder);

                // Only claimable rows attach a click handler; it captures this row's bean,
                // reward type and reward id.
                holder.btn_receive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The claim uses the user's HG6KWUserExtraData with this row's rewardType
                        // and rewardId. onPreTask and OnUpdateProgress do nothing.
                        new TaskUtils(new TaskCallback() {
                            @Override
                            public HttpResultData onBackGroudTask() {
                                return new RedBagService().getReward(
                                        ControlCenter.getInstance().getBaseInfo().HG6KWUserExtraData,
                                        rewardType, rewardId);
                            }

                            @Override
                            public void onPreTask() {
                            }

                            @Override
                            public void OnUpdateProgress(int progress) {
                            }

                            @Override
                            public void OnPostTask(HttpResultData resultData) {
                                // Every result is logged before it is read.
                                LogUtil.d("getReward resultData:" + resultData);

                                try {
                                    // Code 1 means success; any other code shows the server's msg.
                                    // A failed request (no state) or a missing "code" or "msg"
                                    // throws, which is only printed.
                                    if (resultData.state.getInt("code") == 1) {
                                        //领取成功
                                        showReceive();

                                        // Marks the bean claimed and moves it last, so rows [A, B,
                                        // C] become [B, C, A] when A is claimed. The redraw then
                                        // shows A with the claimed look and no handler.
                                        redBagListBean.setGainState(1);
                                        data.remove(redBagListBean);
                                        data.add(redBagListBean);
                                        notifyDataSetChanged();

                                    } else {
                                        // The row keeps its claimable look and handler, so it can
                                        // be tapped again.
                                        Toast.makeText(context, resultData.state.getString("msg"), Toast.LENGTH_SHORT).show();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).execute();
                    }
                });
            }
        }
        return view;
    }

    /**
     * Builds a toast from the toast_receive_success layout and centres it with no offset.
     */
    private void showReceive() {
        View toastView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "toast_receive_success"), null);
        Toast toast = new Toast(context);
        toast.setView(toastView);
        toast.setGravity( Gravity.CENTER,0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setReceived(ViewHolder holder) {
        holder.btn_receive.setTextColor(ContextCompat.getColor(context, ResourceUtil.getColorId(context, "float_grey_d")));
        holder.btn_receive.setText("已领取");
        holder.btn_receive.setBackgroundResource(ResourceUtil.getDrawableId(context, "com_hg6kw_float_button_bg6"));
        holder.iamge_icon.setImageResource(ResourceUtil.getDrawableId(context, "red_bag_receive_icon"));
    }

    /**
     * Not-finished look: the plain icon and red text on bg4.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void notFinish(ViewHolder holder) {
        holder.iamge_icon.setImageResource(ResourceUtil.getDrawableId(context, "red_bag_icon"));
        holder.btn_receive.setBackgroundResource(ResourceUtil.getDrawableId(context, "com_hg6kw_float_button_bg4"));
        holder.btn_receive.setTextColor(ContextCompat.getColor(context, ResourceUtil.getColorId(context, "float_red")));
        holder.btn_receive.setText("待完成");
    }

    /**
     * Claimable look: the plain icon and white text on bg3, the only look paired with a click
     * handler.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void setNotReceived(ViewHolder holder) {
        holder.iamge_icon.setImageResource(ResourceUtil.getDrawableId(context, "red_bag_icon"));
        holder.btn_receive.setBackgroundResource(ResourceUtil.getDrawableId(context, "com_hg6kw_float_button_bg3"));
        holder.btn_receive.setTextColor(ContextCompat.getColor(context, ResourceUtil.getColorId(context, "white")));
        holder.btn_receive.setText("领取");
    }

    /**
     * Overdue look: the plain icon and white text on bg7.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void overdue(ViewHolder holder) {
        holder.iamge_icon.setImageResource(ResourceUtil.getDrawableId(context, "red_bag_icon"));
        holder.btn_receive.setBackgroundResource(ResourceUtil.getDrawableId(context, "com_hg6kw_float_button_bg7"));
        holder.btn_receive.setTextColor(ContextCompat.getColor(context, ResourceUtil.getColorId(context, "white")));
        holder.btn_receive.setText("已过期");
    }

    /**
     * Holds one row's views, found once per inflated row. It has no field for the layout's
     * remaining-count view.
     */
    static class ViewHolder {
        private TextView tv_level_amount;
        private TextView tv_level_amount_details;
        private Button btn_receive;
        private ImageView iamge_icon;
    }
}
