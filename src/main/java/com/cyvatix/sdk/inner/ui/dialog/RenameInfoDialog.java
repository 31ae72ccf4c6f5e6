/*
 * Shows a fixed informational dialog with an OK button: the layout is inflated by resource name,
 * the close image is handed to the base class through closeView, and both the OK and close views
 * lead to closeDialog in onClick.
 */
package com.cyvatix.sdk.inner.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cyvatix.sdk.inner.utils.ResourceUtil;

public class RenameInfoDialog extends MenuBaseDialog implements View.OnClickListener {

    private ImageView iv_close;
    private Button btn_ok;

    private Activity context;

    public RenameInfoDialog(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public View setLayout() {

        // Layout and view ids are looked up by name at runtime, so renaming the XML resources
        // breaks this without any compile error.
        View view = View.inflate(context, ResourceUtil.getLayoutId(context, "dialog_rename_info"), null);

        iv_close = (ImageView) view.findViewById(ResourceUtil.getId(context, "iv_close"));
        btn_ok = (Button) view.findViewById(ResourceUtil.getId(context, "btn_ok"));

        btn_ok.setOnClickListener(this);

        return view;
    }

    @Override
    public View closeView() {
        return iv_close;
    }

    @Override
    public Object initDate() {

        return true;
    }

    @Override
    public void onClick(View view) {

        if (view == btn_ok) {

            closeDialog();

        } else if (view == iv_close) {

            closeDialog();
        }
    }

}
