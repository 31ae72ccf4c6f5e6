/*
 * Runs a TaskCallback in three steps: onPreTask on the caller's thread, onBackGroudTask on a
 * shared thread pool, then OnPostTask posted to the main looper. OnPostTask runs even when the
 * background step throws.
 */
package com.cyvatix.sdk.inner.utils.task;

import android.os.Handler;
import android.os.Looper;

import com.cyvatix.sdk.inner.net.HttpResultData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程执行网络请求，再把结果交回主线程（与 AsyncTask 的顺序相同）。
 * 后台抛出的异常按 null 结果交给 OnPostTask。
 */
public class TaskUtils {

	/**
	 * A cached pool starts a new thread when all of its threads are busy and reuses idle ones.
	 * Tasks therefore run concurrently, and their replies can reach the main thread in any order.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private final TaskCallback mCallback;

	public TaskUtils(TaskCallback callback) {
		mCallback = callback;
	}

	public void execute() {
		mCallback.onPreTask();
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				HttpResultData result = null;
				try {
					result = mCallback.onBackGroudTask();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final HttpResultData finalResult = result;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						mCallback.OnPostTask(finalResult);
					}
				});
			}
		});
	}
}
