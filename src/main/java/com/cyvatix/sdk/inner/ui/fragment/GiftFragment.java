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
import com.cyvatix.sdk.inner.utils.task.TaskCallback;
import com.cyvatix.sdk.inner.utils.task.TaskUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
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
    private boolean loading;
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
        // The first page arrives after initView has handed list to the adapter, and is shown then.
        firstData();
        initView();
    }

    /**
     * Fetches the page at pagingBean's current id off the main thread, then on the main thread
     * appends its entries to list and redraws. loading stays true while a request is out.
     */
    private void firstData() {
        new TaskUtils(new TaskCallback() {
            @Override
            public HttpResultData onBackGroudTask() {
                return new RedBagService().getGiftList(pagingBean.getPageId());
            }

            @Override
            public void onPreTask() {
                loading = true;
            }

            @Override
            public void OnUpdateProgress(int progress) {
            }

            @Override
            public void OnPostTask(HttpResultData resultData) {
                loading = false;
                LogUtil.d("GiftList resultData:" + resultData);
                // A failed request (no state) or a JSONException is printed and the page id is not
                // advanced, so the same page is requested on the next scroll to the end. No entry
                // of a page that fails is kept.
                try {
                    int code = resultData.state.getInt("code");
                    int count = resultData.data.getInt("count");
                    // Assumes 10 entries per page: count 25 gives ceil(2.5) = 3 pages, and count 0
                    // gives 0 pages, so no further loads happen.
                    pagingBean.setmPageNum((int)Math.ceil(count / 10.0));

                    JSONArray array = resultData.data.getJSONArray("list");
                    List<GiftListBean> page = new ArrayList<GiftListBean>();
                    for (int i=0;i<array.length();i++) {
                        JSONObject data = array.getJSONObject(i);
                        giftListBean = new GiftListBean();
                        giftListBean.setgId(data.getInt("gId"));
                        giftListBean.setGiftName(data.getString("giftName"));
                        giftListBean.setGiftDetail(data.getString("giftDetail"));
                        page.add(giftListBean);
                    }
                    list.addAll(page);
                    // Advanced only after the whole page has parsed.
                    pagingBean.addPageId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // list is the adapter's own list.
                adapter.notifyDataSetChanged();
            }
        }).execute();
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

                // onScroll fires repeatedly while the last row is visible. The loading flag stops a
                // second request for a page still on its way, and the page-id check stops requests
                // once every page has loaded.
                if (firstVisibleItem + visibleItemCount == totalItemCount
                        && totalItemCount > 0) {

                    if (!loading && pagingBean.getPageId() <= pagingBean.getmPageNum()) {
                        firstData();
                    }
                }
            }
        });

    }

    protected View findViewByName(View view, String fragmentName) {
        return view.findViewById(ResourceUtil.getId(getActivity(), fragmentName));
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
