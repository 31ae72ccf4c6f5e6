package com.cyvatix.sdk.inner.utils.task;

import com.cyvatix.sdk.inner.net.HttpResultData;

/**
 * TaskUtils 的回调：onPreTask 在 execute 的线程上先执行，onBackGroudTask 在后台线程执行，
 * 其结果交给主线程上的 OnPostTask。
 */
public interface TaskCallback {

	HttpResultData onBackGroudTask();

	void onPreTask();

	void OnUpdateProgress(int progress);

	void OnPostTask(HttpResultData result);
}
