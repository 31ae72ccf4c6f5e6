/*
 * An ILog implementation that passes every call straight to android.util.Log with the caller's own
 * tag and level. It keeps no state, so destory has nothing to release and is empty.
 */
package com.cyvatix.mergeSdk.merge.log;

import android.util.Log;

public class ULocalLog implements ILog {
	
	@Override
	public void d(String tag, String message) {
		Log.d(tag, message);
	}

	@Override
	public void i(String tag, String message) {
		Log.i(tag, message);
	}
	
	@Override
	public void w(String tag, String message) {
		Log.w(tag, message);
	}
	
	@Override
	public void e(String tag, String message) {
		Log.e(tag, message);
	}
	
	@Override
	public void w(String tag, String message, Throwable tr) {
		Log.w(tag, message, tr);
	}

	@Override
	public void e(String tag, String message, Throwable tr) {
		Log.e(tag, message, tr);
	}
	
	@Override
	public void destory() {
	}
}
