package com.cyvatix.sdk.inner.ui;

import android.content.Context;

import com.cyvatix.splash.dialog.BaseDialog2;

/**
 * Base of the SDK's own dialogs by type. FULL, the only type, is splash's BaseDialog2: no title,
 * transparent, stretched to the screen.
 */
public class BaseDialog extends BaseDialog2 {

    public enum TYPE {
        FULL
    }

    public BaseDialog(TYPE type, Context context) {
        super(context);
    }
}
