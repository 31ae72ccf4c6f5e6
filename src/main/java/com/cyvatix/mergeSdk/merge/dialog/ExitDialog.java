/*
 * Builds a two-button notice from a layout resource found by name. The exit button closes the
 * dialog, finishes the host Activity and ends the process. The retry button calls the given
 * RetryClickListener or, when there is none, only dismisses the dialog. Builder collects optional
 * texts and cancel flags, and create applies them, keeping the layout's own text wherever a value
 * was not set. Resources are resolved by name at run time, so the layout and its ids must exist in
 * the app's package.
 */
package com.cyvatix.mergeSdk.merge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 提示框：一个按钮退出游戏，另一个按钮交给 RetryClickListener（如重试初始化）
 */
public class ExitDialog extends Dialog {

    public ExitDialog(Context context) {
        super(context);
    }

    public interface RetryClickListener {
        void onRetryClick();
    }

    public static class Builder {
        private final Context context;
        private String message;
        private String exit;
        private String retry;
        /**
         * Both flags default to true, so unless changed the dialog closes on the back key and on a
         * touch outside it.
         */
        private boolean cancelable = true;
        private boolean cancelOutside = true;
        private RetryClickListener retryListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setExit(String exit) {
            this.exit = exit;
            return this;
        }

        public Builder setRetry(String retry) {
            this.retry = retry;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public Builder setRetryListener(RetryClickListener retryListener) {
            this.retryListener = retryListener;
            return this;
        }

        public ExitDialog create() {
            final ExitDialog dialog = new ExitDialog(context);
            // Must come before setContentView, since Android rejects window features requested
            // after content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflated without a parent and then set as the whole content of the dialog.
            View view = LayoutInflater.from(context).inflate(getId("com_6kwan_dialog_exit", "layout"), null);
            dialog.setContentView(view);
            TextView msgView = (TextView) view.findViewById(getId("tipTextView", "id"));
            TextView exitView = (TextView) view.findViewById(getId("exit", "id"));
            TextView retryView = (TextView) view.findViewById(getId("retry", "id"));
            // A null text leaves whatever the layout defines for that view.
            if (message != null) {
                msgView.setText(message);
            }
            if (exit != null) {
                exitView.setText(exit);
            }
            if (retry != null) {
                retryView.setText(retry);
            }
            exitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 退出游戏
                    dialog.dismiss();
                    // Only an Activity context is finished; with any other context the handler
                    // goes straight to System.exit(0), which ends the process either way.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                    System.exit(0);
                }
            });
            retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a listener is set the dialog stays open, so closing it is left to the
                    // listener.
                    if (retryListener != null) {
                        retryListener.onRetryClick();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            return dialog;
        }

        private int getId(String name, String type) {
            // Looks the name up in the context's own package; a missing name yields 0.
            return context.getResources().getIdentifier(name, type, context.getPackageName());
        }
    }
}
