/*
 * Shows an update prompt whose layout and buttons are looked up by name in the host package, with
 * the layout chosen from type. An update tap does one of three things: it opens the URL in a
 * viewer, offers to install a same-named file already in the public Downloads folder, or enqueues
 * a DownloadManager download. A Timer then polls that download once a second on its own thread and
 * posts progress into a horizontal ProgressDialog through absSDK.runOnMainThread. On success it
 * closes both dialogs and launches the package installer. The isDownloading flag, written by the
 * poller, keeps a repeated tap from enqueuing a second download.
 */
package com.cyvatix.mergeSdk.merge.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.cyvatix.mergeSdk.merge.absSDK;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    /**
     * Only the views of the layout chosen in onCreate are found; the others stay null, and onClick
     * compares the clicked view against all three by identity.
     */
    private ImageView com_hg6kw_merge_sdk_update, com_hg6kw_merge_sdk_can_update, com_hg6kw_merge_sdk_can_canel;
    private Button update;
    private Context mContext;
    private float mWidth = 500;
    private float mHeight = 450;
    /**
     * Replaced by a fresh instance in doUpdate; the polling task reads this field on every tick,
     * so progress goes to whichever instance is current.
     */
    private ProgressDialog progressDialog;

    private DownloadManager.Request request;
    /**
     * Written on the Timer thread and read on the UI thread in doUpdate; true after any poll that
     * saw the download pending, running or paused, false after success, failure or a missing row.
     */
    private boolean isDownloading = false;
    private String url = "";
    private String type = "";

    /**
     * The no-title feature is requested here because requestFeature must come before
     * setContentView, which happens later in onCreate.
     */
    public UpdateDialog(Context context, String url, String type) {
        super(context);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        mContext = context;
        this.url = url;
        this.type = type;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The immersive flags are set only when focus is gained and only from KitKat on, the level
        // where SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 稳定的布局
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏虚拟按钮
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // 沉浸式
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // 隐藏导航栏
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // 全屏显示
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
            );
        }
        }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layouts and ids are resolved at runtime by name in the host app's package, so those
        // resources must exist there under exactly these names.
        String packageName = mContext.getPackageName();
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.incrementProgressBy(0);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setMessage("正在下载...");

        // Type "1" gives a layout with only an update button, so the dialog can't be closed from
        // its own buttons; any other value, null included, gives update and cancel.
        if ("1".equals(type)){
            setContentView(mContext.getResources().getIdentifier("com_hg6kw_merge_sdk_update","layout",packageName));
            com_hg6kw_merge_sdk_update = findViewById(mContext.getResources().getIdentifier("com_hg6kw_merge_sdk_update","id",packageName));
            com_hg6kw_merge_sdk_update.setOnClickListener(this);
        }else {
            setContentView(mContext.getResources().getIdentifier("com_hg6kw_merge_sdk_can_update","layout",packageName));
            com_hg6kw_merge_sdk_can_update = findViewById(mContext.getResources().getIdentifier("com_hg6kw_merge_sdk_can_update","id",packageName));
            com_hg6kw_merge_sdk_can_canel = findViewById(mContext.getResources().getIdentifier("com_hg6kw_merge_sdk_can_canel","id",packageName));
            com_hg6kw_merge_sdk_can_update.setOnClickListener(this);
            com_hg6kw_merge_sdk_can_canel.setOnClickListener(this);
        }
    }



    @Override
    public void onClick(View view) {
        if (view == com_hg6kw_merge_sdk_update ) {
            doUpdate();
        } else if ( view == com_hg6kw_merge_sdk_can_update){
            doUpdate();
            return;
        }else if (view == com_hg6kw_merge_sdk_can_canel){
            dismiss();
            absSDK.getInstance().isShowUpdateDialog = false;
            absSDK.getInstance().initPlg();
            return;
        }


    }

    /**
     * Checks run in a fixed order: empty file name, non-APK URL, download already running, file
     * already present, then a new download; each early case returns before anything is enqueued.
     */
    private void doUpdate() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载新版本");
        progressDialog.setCancelable(false);

        // The file name is everything after the last slash: "a/b/game.apk" gives "game.apk", a URL
        // ending in "/" gives an empty name and the alert below, and a URL with no slash gives -1
        // plus 1, so the whole URL.
        final String fileName = url.substring(url.lastIndexOf("/") + 1);
        if (TextUtils.isEmpty(fileName)) {
            new AlertDialog.Builder(mContext).setMessage("下载链接无效").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
            return;
        }


        // This is a case-sensitive substring test anywhere in the URL, not an extension check, so
        // "a/apkstore/page" counts as an APK and "a/GAME.APK" does not.
        if (!url.contains("apk") ){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
            return;
        }

        //检查是否已经开始下载
        if (isDownloading) {
            progressDialog.show();
            return;
        }
        //检查文件是否存在
        if (checkFile(fileName)) {
            // The alert is its own window, so dismissing this update dialog right after showing it
            // leaves the install prompt on screen.
            new AlertDialog.Builder(mContext).setMessage("该游戏已经下载了，赶紧去安装吧！").setPositiveButton("安装", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    installAPK(fileName);
                }
            }).setNegativeButton("取消", null).show();
            dismiss();
            return;
        }
        //下载apk
        downloadsAPK(url, fileName);
    }

    //检查下载的APK是否存在
    private boolean checkFile(String fileName) {
        // Builds the same path that setDestinationInExternalPublicDir writes to and installAPK
        // reads from; only existence is tested, not size or completeness.
        String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + fileName;
        File file = new File(filePath);
        if (file.exists())
            return true;
        else
            return false;
    }

    public void downloadsAPK(String url, final String fileName) {
        request = new DownloadManager.Request(Uri.parse(url));
        // 通知栏显示下载进度及完成
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 通知栏显示下载进度
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        final DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(mContext.DOWNLOAD_SERVICE);
        final long downloadId = downloadManager.enqueue(request);
        checkDownloadStatus(downloadManager, fileName, downloadId);
    }

    /**
     * The Timer runs its task on its own background thread with no initial delay and a 1000 ms
     * period; only updateDownloadSize cancels it, on success, failure or a missing row.
     */
    private void checkDownloadStatus(final DownloadManager downloadManager, final String fileName, final long downloadId) {
        final DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        final Timer mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                updateDownloadSize(query, mTimer, downloadManager, progressDialog, fileName);
            }
        }, 0L, 1000);
    }

    private void updateDownloadSize(DownloadManager.Query query, Timer timer, DownloadManager downloadManager, final ProgressDialog progressDialog, final String fileName) {
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                final long downloadedSoFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                final long totalSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // Multiplying before dividing keeps integer precision: 3,145,728 of 10,485,760
                // bytes gives 314,572,800 / 10,485,760 = 30.
                final int dl_progress = (int) ((downloadedSoFar * 100) / totalSize);
                //下载成功后安装
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    Log.d("MergeSDK", "下载完成:" + fileName);
                    isDownloading = false;
                    progressDialog.dismiss();
                    timer.cancel();
                    dismiss();

                    installAPK(fileName);
                }
                //下载失败提示错误信息
                else if (status == DownloadManager.STATUS_FAILED) {
                    Log.d("MergeSDK", "下载失败:" + fileName);
                    isDownloading = false;
                    progressDialog.dismiss();
                    timer.cancel();
                    // The alert has to be built on the main thread, so it is posted through absSDK
                    // instead of being shown from the Timer thread.
                    absSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            new AlertDialog.Builder(mContext).setMessage("下载失败").setCancelable(false).setPositiveButton("确定", null).show();
                        }
                    });
                }
                //下载暂停、延迟或正在下载，均更新进度
                else if (status == DownloadManager.STATUS_PAUSED || status == DownloadManager.STATUS_PENDING
                        || status == DownloadManager.STATUS_RUNNING) {
                    if (status == DownloadManager.STATUS_PAUSED) {
                        Log.d("MergeSDK", "下载暂停:" + fileName);
                    }
                    // Any state other than running, paused included, logs this line, so a paused
                    // download logs both messages.
                    if (status != DownloadManager.STATUS_RUNNING) {
                        Log.d("MergeSDK", "下载延迟:" + fileName);
                    }
                    Log.d("MergeSDK", "正在下载:" + fileName);
                    isDownloading = true;
                    absSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setProgress(dl_progress);
                            // Sizes are whole megabytes by integer division: 5,767,168 of
                            // 10,485,760 bytes shows "5M/10M".
                            progressDialog.setMessage(downloadedSoFar / 1048576 + "M/" + totalSize / 1048576 + "M");
                            progressDialog.show();
                        }
                    });
                }
            } else {
                // No row means the query matched nothing, for example after the download was
                // removed from the list, so polling stops without an alert.
                isDownloading = false;
                progressDialog.dismiss();
                timer.cancel();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    protected void installAPK(String fileName) {
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + fileName;
        Log.d("MergeSDK", "installAPK fileName." + filePath);
        File file = new File(filePath);
        if (!file.exists())
            return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Nougat on, a file URI can't be handed to another app, so a FileProvider content
            // URI is used and read access is granted with it; the provider authority must be the
            // app package plus ".fileprovider".
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".fileprovider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // Below Nougat the raw file URI is used and the installer is launched as a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}
