/*
 * Shows a dialog that lists the user's withdrawal records. setLayout inflates the view and finds
 * the close icon, the list, the message text and its container. initDate clears the shared list
 * field and starts a background request. When the request finishes, its post callback turns the
 * returned wdList array into RedMyBean rows in that list, and initView then binds the list to the
 * adapter. listView must already be set by setLayout when the callback runs, because initView uses
 * it outside any exception handling.
 */
package com.cyvatix.sdk.inner.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.bean.RedMyBean;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.service.RedBagService;
import com.cyvatix.sdk.inner.ui.adapter.RedDeatilsBagAdapter;
import com.cyvatix.sdk.inner.utils.ResourceUtil;
import com.cyvatix.sdk.inner.utils.task.TaskCallback;
import com.cyvatix.sdk.inner.utils.task.TaskUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedBagDetailsDialog extends MenuBaseDialog {
    private Context context;
    private ImageView iv_close;
    private ListView listView;
    /**
     * Replaced by a new empty list on each initDate call, and filled only by the request callback.
     */
    private List<RedMyBean> list;
    /**
     * Used only as a loop temporary; each record gets a fresh instance, which is then added to the
     * list.
     */
    private RedMyBean redMyBean;
    private RedDeatilsBagAdapter adapter;
    private TextView textView;
    private LinearLayout ll_details;

    public RedBagDetailsDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View setLayout() {
        View view = View.inflate(context, ResourceUtil.getLayoutId(context, "dialog_red_bag_detail"), null);
        iv_close = view.findViewById(ResourceUtil.getId(context, "iv_close"));
        listView = view.findViewById(ResourceUtil.getId(context, "lv_red_bag_detail"));
        textView = view.findViewById(ResourceUtil.getId(context, "textView"));
        ll_details = view.findViewById(ResourceUtil.getId(context, "ll_details"));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_details.getLayoutParams();
        LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        return view;
    }

    @Override
    public View closeView() {
        // Returns the icon found in setLayout, so it is null until setLayout has run.
        return iv_close;
    }

    @Override
    public Object initDate() {
        list = new ArrayList<>();
        new TaskUtils(new TaskCallback() {
            @Override
            public HttpResultData onBackGroudTask() {
                RedBagService redBagService = new RedBagService();
                // The request sends the stored login result together with the action key string.
                return redBagService.getMyUserInfo(BaseInfo.loginResult, "sdk.activity.wdDetail");
            }

            @Override
            public void onPreTask() {
            }

            @Override
            public void OnUpdateProgress(int progress) {
            }

            @Override
            public void OnPostTask(HttpResultData resultData) {
                LogUtil.d("resultData redDetails:" + resultData);
                try {
                    // Visibility changes only when code is 1; on any other code (or a failed
                    // request, with no state) both views keep their layout state.
                    if (resultData.state.getInt("code") == 1) {
                        JSONObject jsRes = new JSONObject(resultData.data.toString());
                        // wdList is read as text and then parsed into an array.
                        String wdList = jsRes.getString("wdList");
                        JSONArray array = new JSONArray(wdList);
                        // If the array is empty, the list is hidden so only the text shows;
                        // otherwise the text is hidden. For example, with two records the text
                        // view goes GONE and the loop adds two beans.
                        if (array.length() == 0) {
                            listView.setVisibility(View.GONE);
                        } else {
                            textView.setVisibility(View.GONE);

                        }
                        // A missing key or a wrong type throws and jumps to the catch. Records
                        // added before the failure stay in the list, so only part of the list is
                        // shown.
                        for (int i = 0; i < array.length(); i++) {
                            redMyBean = new RedMyBean();
                            JSONObject jsonObject = array.getJSONObject(i);
                            String withdrawMoney = jsonObject.getString("withdrawMoney");
                            String applyTime = jsonObject.getString("applyTime");
                            String msg = jsonObject.getString("msg");
                            int isAllow = jsonObject.getInt("isAllow");
                            redMyBean.setWithdrawMoney(withdrawMoney);
                            redMyBean.setApplyTime(applyTime);
                            redMyBean.setIsAllow(isAllow);
                            redMyBean.setMsg(msg);
                            list.add(redMyBean);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Runs outside the try, so the adapter is bound even after a failure, then showing
                // an empty or partial list.
                initView();
            }
        }).execute();
        // Returns at once; the data arrives later through the callback.
        return true;
    }

    private void initView() {
        adapter = new RedDeatilsBagAdapter(context, list);
        listView.setAdapter(adapter);
    }
}
