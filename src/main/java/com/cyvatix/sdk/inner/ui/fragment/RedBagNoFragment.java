/*
 * Shows a red-bag placeholder page instead of the reward lists. newInstance stores a type in the
 * fragment's arguments, and onCreateView reads it back. Type 0 shows a prompt to enter a role; any
 * other type shows a prompt to enter the newest server, along with the current role's name, level
 * and server.
 */
package com.cyvatix.sdk.inner.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.utils.ResourceUtil;

/**
 * Description:没有绑定角色的碎片
 */

public class RedBagNoFragment extends Fragment {
    private View rootView;
    private TextView textView;
    private int type;
    private TextView tv_game_name;
    private TextView tv_game_level;

    /**
     * Keeping type in the arguments Bundle lets the system recreate the fragment with the same
     * value.
     */
    public static RedBagNoFragment newInstance(int type) {
        RedBagNoFragment fragment = new RedBagNoFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.d("RedBagNoFragment onCreateView");
        int layoutId = ResourceUtil.getLayoutId(getActivity(), "fragment_red_bag_no");
        rootView = inflater.inflate(layoutId, container, false);
        textView = (TextView) findViewByName(rootView, "textView");
        tv_game_name = (TextView) findViewByName(rootView, "tv_game_name");
        tv_game_level = (TextView) findViewByName(rootView, "tv_game_level");
        // Without arguments, type keeps its default of 0, which gives the enter-a-role prompt.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        if (type == 0) {
            textView.setText("请进入角色后查看红包活动");
        } else {
            textView.setText("请进入最新区服后查看红包活动");
            // Only this branch fills the role header from the shared baseInfo; for type 0 the two
            // header views keep their layout text.
            String roleName = ControlCenter.getInstance().getBaseInfo().HG6KWUserExtraData.getRoleName();
            String roleLV = ControlCenter.getInstance().getBaseInfo().HG6KWUserExtraData.getRoleLV();
            String serverName = ControlCenter.getInstance().getBaseInfo().HG6KWUserExtraData.getServerName();
            tv_game_name.setText(roleName);
            tv_game_level.setText(roleLV + "级  "+ serverName);
        }
        return rootView;
    }


    /**
     * Looks up a view by its resource name through ResourceUtil.
     */
    protected View findViewByName(View root, String shortName) {
        return root.findViewById(ResourceUtil.getId(getActivity(), shortName));
    }
}
