/*
 * Feeds a list of gift beans to a list view, one row per gift, showing its name and a button that
 * opens a GiftDialog for that gift. updateList appends new gifts, then a short-lived thread posts
 * a message so the redraw runs on the handler's thread.
 */
package com.cyvatix.sdk.inner.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvatix.sdk.inner.bean.GiftListBean;
import com.cyvatix.sdk.inner.ui.dialog.GiftDialog;
import com.cyvatix.sdk.inner.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftListAdapter extends BaseAdapter {

    private Context context;
    private GiftDialog giftDialog;
    private List<GiftListBean> data = new ArrayList<>();

    /**
     * The given list is kept itself, not copied, so updateList appends to the caller's list.
     */
    public GiftListAdapter(Context context, List<GiftListBean> list) {
        this.context = context;
        this.data=list;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the bean at it.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        //复用
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,"item_gift"),null);
            holder.tv_gift_name = (TextView) view.findViewById(ResourceUtil.getId(context,"tv_gift_name"));
            holder.btn_gift_receive = (Button) view.findViewById(ResourceUtil.getId(context,"btn_gift_receive"));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //获取数据
        final GiftListBean bean = data.get(position);
        //禮包ID
        bean.getgId();
        //禮包名
        String giftName = bean.getGiftName();
        //禮包内容
        bean.getGiftDetail();

        holder.tv_gift_name.setText(giftName);
        holder.btn_gift_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog per tap, so it shows the gift of the row tapped.
                giftDialog=new GiftDialog(context, bean);
                giftDialog.beginDialog();
            }
        });
        return view;
    }

    static class ViewHolder{
        private TextView tv_gift_name;
        private Button btn_gift_receive;
    }

    /**
     * A null list adds nothing but still triggers the redraw.
     */
    public void updateList(List<GiftListBean> gifts) {
        if (gifts!=null){
            data.addAll(gifts);
        }
        new RefreshThread().start();
    }

    /**
     * Created with no looper argument, so it is bound to the looper of the thread that constructs
     * the adapter; message 1 redraws the list there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Only sends message 1 to mHandler, which moves the redraw onto the handler's thread.
     */
    public class RefreshThread extends Thread{
        @Override
        public void run() {
            super.run();
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Shows a centered short toast built from the toast_layout resource with a fixed message text.
     */
    private void showToast() {
        View inflate = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,"toast_layout"), null);
        TextView textView = (TextView) inflate.findViewById(ResourceUtil.getId(context,"toast_text"));
        textView.setText("当前账号无法参加活动，有疑问请与联系客服");
        //toast提示
        Toast toast = new Toast(context);
        toast.setView(inflate);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
