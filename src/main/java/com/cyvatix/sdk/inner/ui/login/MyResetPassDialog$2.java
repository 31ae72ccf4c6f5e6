package com.cyvatix.sdk.inner.ui.login;

import android.content.DialogInterface;

class MyResetPassDialog$2
implements DialogInterface.OnDismissListener {
    final MyResetPassDialog this$0;

    MyResetPassDialog$2(MyResetPassDialog myResetPassDialog) {
        this.this$0 = myResetPassDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.this$0.closeLoading();
        this.this$0.baseInfo.resetAcc = "";
        this.this$0.baseInfo.resetPass = "";
    }
}
