package com.cyvatix.sdk.inner.ui.login;

import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.platform.ControlCenter;

class MyResetPassDialog$3
  implements Runnable
{
  final MyResetPassDialog this$0;
  final String pass;

  MyResetPassDialog$3(MyResetPassDialog paramMyResetPassDialog, String paramString)
  {
    this.this$0 = paramMyResetPassDialog;
    this.pass = paramString;
  }

  @Override
  public void run()
  {
    try
    {
      HttpResultData localHttpResultData = ControlCenter.getInstance().getmLoginService().resetPassword(this.this$0.baseInfo.resetAcc, this.pass);
      int i = localHttpResultData.state.getInt("code");
      String str = localHttpResultData.state.getString("msg");
      // Code 1 is success. The new password is stored in the shared BaseInfo.
      if (i == 1)
      {
        ControlCenter.getInstance().getBaseInfo().resetPass = this.pass;
        this.this$0.handler.sendEmptyMessage(2);
        return;
      }
      // errorMsg is set before message 3 is sent, so the handler can read it.
      this.this$0.errorMsg = str;
      this.this$0.handler.sendEmptyMessage(3);
      return;
    }
    catch (Exception localException)
    {
      // Any failure, including a missing "code" or "msg" key, becomes message 3 with a generic
      // error text.
      localException.printStackTrace();
      this.this$0.errorMsg = "重置密码出错!";
      this.this$0.handler.sendEmptyMessage(3);
    }
  }
}
