/*
 * Shows the activity rules held in the shared login result. The base class calls setLayout to
 * inflate the view and cache its widgets, then calls initDate to fill in the text, so the text
 * view already exists when it is written.
 */
package com.cyvatix.sdk.inner.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.base.LoginResult;
import com.cyvatix.sdk.inner.utils.ResourceUtil;

/**
 * 活动的规则
 */
public class ActRulesDialog extends MenuBaseDialog {

    private Context context;
    private LoginResult loginResult;
    private ImageView iv_close;
    private TextView tv_activity_rules_content;
    private ScrollView slv_rules;

    public ActRulesDialog(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    public View setLayout() {
        View v = View.inflate(context, ResourceUtil.getLayoutId(context, "dialog_activity_rules"), null);
        iv_close = (ImageView) v.findViewById(ResourceUtil.getId(context, "iv_close"));
        tv_activity_rules_content = (TextView) v.findViewById(ResourceUtil.getId(context, "tv_activity_rules_content"));
        slv_rules = (ScrollView) v.findViewById(ResourceUtil.getId(context, "slv_rules"));
        return v;
    }

    @Override
    public View closeView() {
        return iv_close;
    }

    @Override
    public Object initDate() {
        loginResult = BaseInfo.loginResult;
        // Turns each two-character backslash-n sequence in the stored rule into a real line break,
        // so a rule stored as a, backslash, n, b shows as two lines. BaseInfo.loginResult and its
        // rule must be non-null here.
        String s = loginResult.getRule().replace("\\n", "\n");
        tv_activity_rules_content.setText(s);
        return true;
    }

}
