/*
 * Dialog created with TYPE.FULL whose content is only the dialog_third_share layout, looked up by
 * name; no views are bound and no listeners are set here.
 */
package com.cyvatix.sdk.inner.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import com.cyvatix.sdk.inner.ui.BaseDialog;
import com.cyvatix.sdk.inner.utils.ResourceUtil;

public class ThirdShareDialog extends BaseDialog {

    public ThirdShareDialog(Context context) {
        super(TYPE.FULL, context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getContext(), "dialog_third_share"));
    }
}
