/*
 * Feeds level reward beans to a list view, one row per reward, showing its amount, description and
 * a button styled by the bean's gain state. Only rows in state 2 get a click, which requests the
 * reward in the background through RedBagService. On a success code the bean becomes state 1,
 * moves to the end of the list and the list is redrawn; otherwise the server's message is shown in
 * a toast.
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

import org.json.JSONObject;

public class LevelRedBagAdapter extends BaseAdapter {

    private Context context;
    private List<RedBagListBean> data = new ArrayList<>();

    /**
     * Keeps the caller's list itself, so the reorder after a claim also changes that list.
     */
    public LevelRedBagAdapter(Context context, List<RedBagListBean> data) {
        this.context = context;
        this.data = data;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        //复用
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,"item_level_red_bag"),null);
            holder.tv_level_amount = (TextView) view.findViewById(ResourceUtil.getId(context,"tv_level_amount"));
            holder.tv_level_amount_details = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_level_amount_details"));
            holder.btn_receive = (Button) view.findViewById(ResourceUtil.getId(context,"btn_receive"));
            holder.iamge_icon = (ImageView) view.findViewById(ResourceUtil.getId(context,"iamge_icon"));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //获取数据
        final RedBagListBean bean = data.get(position);
        //获取奖励id
        final int rewardId = bean.getRewardId();
        //获取奖励类型
        final int rewardType = bean.getRewardType();
        String levelAward = bean.getLevelAward();
        //任务内容描述
        String awardContent = bean.getAwardContent();
        //任务状态 0=未完成,1=已领取,2=可领取 3=过期
        int gainState = bean.getGainState();

        //奖励描述
        holder.tv_level_amount_details.setText(awardContent);
        holder.tv_level_amount.setText(levelAward);
        //根据状态显示相应的按钮背景设置
        // Cleared first, so a recycled row keeps no listener of the row it showed before.
        holder.btn_receive.setOnClickListener(null);
        // Each known state sets its own icon, background, text color and label; a value outside 0
        // to 3 sets no style and no listener.
        if (gainState==0){
            notFinish(holder);
        }else if (gainState==1){
            setReceived(holder);
        } else if (gainState==3){
            overdue(holder);
        }
        else if (gainState==2){
            setNotReceived(holder);
            holder.btn_receive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request runs off the main thread and its result comes back on it, with
                    // the extra user data from ControlCenter plus this row's reward type and id.
                    new TaskUtils(new TaskCallback() {
                        @Override
                        public HttpResultData onBackGroudTask() {
                            return new RedBagService().getReward(ControlCenter.getInstance().getBaseInfo().HG6KWUserExtraData, rewardType, rewardId);
                        }

                        @Override
                        public void onPreTask() {
                        }

                        @Override
                        public void OnUpdateProgress(int progress) {
                        }

                        @Override
                        public void OnPostTask(HttpResultData resultData) {
                            LogUtil.d("getReward resultData:"+resultData);
                            // A failed request (no state) ends in the catch, as a reply without a
                            // code does.
                            try {
                                JSONObject state = resultData.state;
                                int code = state.getInt("code");
                                // Code 1 means claimed: the bean is marked 1, moved to the end of
                                // the list, and the list is redrawn.
                                if (code==1){
                                    showReceive();
                                    bean.setGainState(1);
                                    // For example, claiming A in [A, B, C] gives [B, C, A]; remove
                                    // drops the first element equal to bean.
                                    data.remove(bean);
                                    data.add(bean);
                                    notifyDataSetChanged();
                                }else {
                                    // Any other code shows the server's msg text; a reply with no
                                    // msg throws into the catch below and no toast appears.
                                    String msg = state.getString("msg");
                                    Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).execute();

                }
            });
        }

        return view;
    }

    /**
     * 显示领取成功
     */
    private void showReceive() {
        View inflate = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,"toast_receive_success"), null);
        Toast toast = new Toast(context);
        toast.setView(inflate);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

    }

    /**
     * Claimed style: grey text, the bg6 background and the received icon. The other three styles
     * use the plain red bag icon.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void setReceived(ViewHolder holder) {
        holder.btn_receive.setTextColor(ContextCompat.getColor(context, ResourceUtil.getColorId(context,"float_grey_d")));
        holder.btn_receive.setText("已领取");
        holder.btn_receive.setBackgroundResource(ResourceUtil.getDrawableId(context,"com_hg6kw_float_button_bg6"));
        holder.iamge_icon.setImageResource(ResourceUtil.getDrawableId(context,"red_bag_receive_icon"));
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void notFinish(ViewHolder holder) {
        holder.iamge_icon.setImageResource(ResourceUtil.getDrawableId(context,"red_bag_icon"));
        holder.btn_receive.setBackgroundResource(ResourceUtil.getDrawableId(context,"com_hg6kw_float_button_bg4"));
        holder.btn_receive.setTextColor(ContextCompat.getColor(context, ResourceUtil.getColorId(context,"float_red")));
        holder.btn_receive.setText("待完成");
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setNotReceived(ViewHolder holder) {
        holder.iamge_icon.setImageResource(ResourceUtil.getDrawableId(context,"red_bag_icon"));
        holder.btn_receive.setBackgroundResource(ResourceUtil.getDrawableId(context,"com_hg6kw_float_button_bg3"));
        holder.btn_receive.setTextColor(ContextCompat.getColor(context, ResourceUtil.getColorId(context,"white")));
        holder.btn_receive.setText("领取");
    }
    @TargetApi(Build.VERSION_CODES.M)
    private void overdue(ViewHolder holder) {
        holder.iamge_icon.setImageResource(ResourceUtil.getDrawableId(context,"red_bag_icon"));
        holder.btn_receive.setBackgroundResource(ResourceUtil.getDrawableId(context,"com_hg6kw_float_button_bg7"));
        holder.btn_receive.setTextColor(ContextCompat.getColor(context, ResourceUtil.getColorId(context,"white")));
        holder.btn_receive.setText("已过期");
    }

    /**
     * Holds one row's views, so getView looks each one up only once per inflated row.
     */
    static class ViewHolder{
        private ImageView iamge_icon;
        private TextView tv_level_amount;
        private TextView tv_level_amount_details;
        private Button btn_receive;
    }

}
