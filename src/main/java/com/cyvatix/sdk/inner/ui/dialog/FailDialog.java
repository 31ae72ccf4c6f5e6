/*
 * Shows a failure message given at construction and is closed through the base close view.
 * setLayout caches the message view, and initDate writes the text into it.
 */
package com.cyvatix.sdk.inner.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatix.sdk.inner.utils.ResourceUtil;

/**
 * 失败提示弹窗
 */
public class FailDialog extends MenuBaseDialog {

    private Context context;
    private ImageView iv_close;
    private TextView tv_fail;
    private String text;

    /**
     * msg may be null. It is applied only in initDate, after the layout exists.
     */
    public FailDialog(Context context, String msg) {
        super(context);
        this.context = context;
        text = msg;
    }

    @Override
    public View setLayout() {
        View v = View.inflate(context, ResourceUtil.getLayoutId(context, "dialog_fail"), null);

        iv_close = (ImageView) v.findViewById(ResourceUtil.getId(context, "iv_close"));
        tv_fail = (TextView) v.findViewById(ResourceUtil.getId(context, "tv_fail"));


        return v;
    }

    @Override
    public View closeView() {
        return iv_close;
    }

    @Override
    public Object initDate() {

        // A null message keeps the text from the dialog_fail layout.
        if (text != null) {
            tv_fail.setText(text);
        }

        return true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dialog.cancel();
        dialog.dismiss();
    }
}
