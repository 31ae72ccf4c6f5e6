/*
 * Callback that receives a dismissed dialog together with an int type value.
 */
package com.cyvatix.sdk.inner.ui.dialog;

import android.content.DialogInterface;

public interface IDismissListener {
    void onDismiss(DialogInterface dialog, int type);
}
