/*
 * Shows the latest stored notice as HTML in the shared tip layout, titled 公告, and closes when
 * confirm is pressed.
 */
package com.cyvatix.sdk.inner.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cyvatix.sdk.inner.ui.uiUtils;
import com.cyvatix.sdk.inner.utils.Dao.NoticeDBDao;
import com.cyvatix.sdk.inner.utils.Dao.NoticeDomain;

/**
 * 公告: shows the notice last stored from a login reply, in the tip layout.
 */
public class NoticeDialog extends Dialog {

    private Context mContext;

    public NoticeDialog(Context context) {
        super(context);
        mContext = context;
        // Window features have to be requested before content is set, so this runs in the
        // constructor, ahead of onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(uiUtils.getResourceId("com_6kwsdk_ui_tip", "layout"));
        TextView title = (TextView) findViewById(uiUtils.getResourceId("com_hg6kw_tip_title", "id"));
        TextView content = (TextView) findViewById(uiUtils.getResourceId("com_hg6kw_tip_content", "id"));
        Button confirm = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_tip_confirm", "id"));

        // The notice is queried each time the dialog is created. With no stored notice the content
        // stays empty rather than failing in Html.fromHtml.
        NoticeDomain notice = NoticeDBDao.getInstance(mContext).queryLastData();
        title.setText("公告");
        content.setText(notice == null ? "" : Html.fromHtml(notice.getContent()));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
