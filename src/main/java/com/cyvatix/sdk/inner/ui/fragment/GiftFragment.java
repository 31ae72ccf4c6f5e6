package com.cyvatix.sdk.inner.ui.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cyvatix.sdk.inner.bean.GiftListBean;
import com.cyvatix.sdk.inner.bean.PagingBean;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.service.RedBagService;
import com.cyvatix.sdk.inner.ui.adapter.GiftListAdapter;
import com.cyvatix.sdk.inner.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows gifts page by page. list keeps every page loaded so far, and pagingBean holds the next
 * page id and the total page count.
 */
public class GiftFragment extends Fragment {
    private View rootView;
    private GiftListAdapter adapter;
    private ListView listView;

    private GiftListBean giftListBean;

    private PagingBean pagingBean = new com.cyvatix.sdk.inner.bean.PagingBean();

    private List<GiftListBean> list = new ArrayList<GiftListBean>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fragment_gift"),container,false);
        listView = (ListView) rootView.findViewById(ResourceUtil.getId(getActivity(), "lt_gift_list"));

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // firstData must fill list before initView hands that same list to the adapter.
        firstData();
        initView();
    }

    /**
     * Fetches the page at pagingBean's current id on the calling thread and appends its entries to
     * list.
     */
    private void firstData() {
        RedBagService redBagService = new RedBagService();
        HttpResultData resultData = redBagService.getGiftList(pagingBean.getPageId());
        LogUtil.d("GiftList resultData:" + resultData);
        // A JSONException is printed and the page id is not advanced, so the same page is
        // requested on the next scroll to the end. Entries parsed before the failure stay in list.
        try {
            int code = resultData.state.getInt("code");
            int count = resultData.data.getInt("count");
            // Assumes 10 entries per page: count 25 gives ceil(2.5) = 3 pages, and count 0 gives 0
            // pages, so no further loads happen.
            pagingBean.setmPageNum((int)Math.ceil(count / 10.0));

            JSONArray array = resultData.data.getJSONArray("list");
            for (int i=0;i<array.length();i++) {
                JSONObject data = array.getJSONObject(i);
                giftListBean = new GiftListBean();
                giftListBean.setgId(data.getInt("gId"));
                giftListBean.setGiftName(data.getString("giftName"));
                giftListBean.setGiftDetail(data.getString("giftDetail"));
                list.add(giftListBean);
            }
            // Advanced only after the whole page has parsed.
            pagingBean.addPageId();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        adapter = new GiftListAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // onScroll fires repeatedly while the last row is visible. The page-id check below
                // is what stops requests once every page has loaded.
                if (firstVisibleItem + visibleItemCount == totalItemCount
                        && totalItemCount > 0) {

                    if (pagingBean.getPageId() <= pagingBean.getmPageNum()) {
                        firstData();
                        // firstData appended to list, which is the adapter's own list.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    protected View findViewByName(View view, String fragmentName) {
        int id = ResourceUtil.getId(getActivity(), fragmentName);
        return view.findViewById(id);
    }
    /**
     * Exact match on the package name over all installed packages. A null list gives false.
     */
    private static boolean isWechatClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
