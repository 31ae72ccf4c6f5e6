/*
 * Shows amount choices, each as the amount followed by 元. The background and text colour come from
 * the bean's select flag at bind time, so a change in selection shows only when the list is bound
 * again.
 */
package com.cyvatix.sdk.inner.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvatix.sdk.inner.bean.RedMyBean;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.utils.ResourceUtil;

import java.util.List;

public class RedeemAdapter extends BaseAdapter {
    private List<RedMyBean> datas;
    private Context context;

    /**
     * Takes the list before the context, the reverse of the other adapters here, and keeps the
     * caller's list itself.
     */
    public RedeemAdapter(List<RedMyBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();

    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // Inflated without a parent on first use; recycled rows reuse the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "item_redeem_amount"), null);
            holder.tv_amount = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_amount"));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        final RedMyBean redMyBean = datas.get(position);
        int  amount = redMyBean.getAmount();
         boolean  isSelect =  redMyBean.isSelect();
        // Logged on every bind, at the error level.
        LogUtil.e("isSelect:"+isSelect);
        // An amount of 50 shows as 50元.
        holder.tv_amount.setText(amount + "元");
        // Both branches set the background and text colour, so a recycled row keeps nothing of its
        // previous selection.
        if (isSelect) {
            holder.tv_amount.setBackgroundResource(ResourceUtil.getDrawableId(context, "icon_select_bg"));
            holder.tv_amount.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.tv_amount.setBackgroundResource(ResourceUtil.getDrawableId(context, "icon_unselect_bg"));
            holder.tv_amount.setTextColor(Color.parseColor("#333333"));

        }
        return view;
    }

    class ViewHolder {
        private TextView tv_amount;
    }
}
