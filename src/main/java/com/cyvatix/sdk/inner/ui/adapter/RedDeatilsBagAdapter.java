/*
 * Lists withdrawal records as rows showing the amount, the apply time and a state label coloured
 * by isAllow. States 0, 3 and 4 show as under review, 1 as success and 2 as failure, and failure
 * also shows a fail icon. Only a failed row gets tap handlers, on both the icon and the label, and
 * they open a FailDialog with that record's message. A single shared lastTapTime stops a second
 * tap within the same whole second from opening another dialog.
 */
package com.cyvatix.sdk.inner.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatix.sdk.inner.bean.RedMyBean;
import com.cyvatix.sdk.inner.ui.dialog.FailDialog;
import com.cyvatix.sdk.inner.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class RedDeatilsBagAdapter extends BaseAdapter {
    private Context context;
    /**
     * The second of the last tap on any failed row's icon or label, counted in whole seconds since
     * the epoch. It starts at 0, so the first tap opens a dialog.
     */
    private int lastTapTime;
    /**
     * The constructor replaces this with the caller's list itself.
     */
    private List<RedMyBean> data = new ArrayList<>();

    public RedDeatilsBagAdapter(Context context, List<RedMyBean> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;

        // New rows are inflated without a parent and their views are kept in the tag; recycled
        // rows reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "item_red_bag_details"), null);
            holder.tv_receive_time = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_receive_time"));
            holder.tv_receive_num = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_receive_num"));
            holder.tv_red_bag_state = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_red_bag_state"));
            holder.iv_fail = (ImageView) view.findViewById(ResourceUtil.getId(context, "iv_fail"));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        final RedMyBean myBag = data.get(position);
        // The amount is shown as getWithdrawMoney returns it, with a plus sign in front.
        holder.tv_receive_num.setText("+" + myBag.getWithdrawMoney());
        holder.tv_receive_time.setText(myBag.getApplyTime());

        final int isAllow = myBag.getIsAllow();
        // Any isAllow value other than 0 to 4 changes neither the label nor the icon.
        // Cleared first, so a recycled row keeps no listener of the failed record it showed before.
        holder.iv_fail.setOnClickListener(null);
        holder.tv_red_bag_state.setOnClickListener(null);
        // Both non-failure branches hide the fail icon, so a recycled failed row loses it.
        if (isAllow == 0 || isAllow == 3 || isAllow == 4) {
            //0、3、4-审核中
            holder.iv_fail.setVisibility(View.GONE);
            holder.tv_red_bag_state.setText("审核中");
            holder.tv_red_bag_state.setTextColor(ContextCompat.getColor(context, ResourceUtil.getColorId(context, "float_blue")));

        } else if (isAllow == 1) {
            //1-成功
            holder.iv_fail.setVisibility(View.GONE);
            holder.tv_red_bag_state.setText("成功");
            holder.tv_red_bag_state.setTextColor(ContextCompat.getColor(context, ResourceUtil.getColorId(
                    context, "float_grey_9")));

        }else if (isAllow == 2) {
            //2-失败
            final String msg = myBag.getMsg();
            holder.iv_fail.setVisibility(View.VISIBLE);
            holder.tv_red_bag_state.setText("失败");
            holder.tv_red_bag_state.setTextColor(ContextCompat.getColor(context, ResourceUtil.getColorId(
                    context, "float_red_f")));
            holder.iv_fail.setImageResource(ResourceUtil.getDrawableId(context, "icon_fail"));
            holder.iv_fail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are compared in whole seconds. Taps at 100.9 s and 101.1 s become 100
                    // and 101, so both open a dialog. Taps at 100.2 s and 100.8 s both become 100,
                    // so the later one is skipped.
                    int time = (int) (System.currentTimeMillis() / 1000);
                    if ((time - lastTapTime) >= 1) {
                        new FailDialog(context, msg).beginDialog();
                    }
                    // Updated even when the dialog is skipped, and shared with the label's
                    // handler, so a tap on either view blocks the other within the same second.
                    lastTapTime = time;

                }
            });
            // Uses the same check and message as the icon's handler, so tapping the label or the
            // icon opens the same dialog.
            holder.tv_red_bag_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int time = (int) (System.currentTimeMillis() / 1000);
                    if ((time - lastTapTime) >= 1) {
                        new FailDialog(context, msg).beginDialog();
                    }
                    lastTapTime = time;
                }
            });
        }
        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Not static, so each holder keeps a reference to its adapter.
     */
    class ViewHolder {
        private TextView tv_receive_num;
        private TextView tv_receive_time;
        private TextView tv_red_bag_state;
        private ImageView iv_fail;
    }
}
