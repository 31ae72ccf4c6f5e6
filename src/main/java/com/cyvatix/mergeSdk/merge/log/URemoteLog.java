/*
 * An ILog implementation that wraps each call in a ULog holding a level string (DEBUG, INFO,
 * WARNING or ERROR), the tag, the message and any throwable. It hands that ULog to the single
 * URemoteLogPrinter built from the constructor's tag and version, and destory stops that printer.
 */
package com.cyvatix.mergeSdk.merge.log;

public class URemoteLog implements ILog {
	private URemoteLogPrinter printer;
	
	public URemoteLog(String tag, int version) {
		printer = new URemoteLogPrinter(tag, version);
	}
	
	@Override
	public void d(String tag, String message) {
		printer.print(new ULog("DEBUG", tag, message));
	}

	@Override
	public void i(String tag, String message) {
		printer.print(new ULog("INFO", tag, message));
	}

	@Override
	public void w(String tag, String message) {
		printer.print(new ULog("WARNING", tag, message));
	}
	
	@Override
	public void w(String tag, String message, Throwable tr) {
		printer.print(new ULog("WARNING", tag, message, tr));
	}

	@Override
	public void e(String tag, String message) {
		printer.print(new ULog("ERROR", tag, message));
	}
	
	@Override
	public void e(String tag, String message, Throwable tr) {
		printer.print(new ULog("ERROR", tag, message, tr));
	}
	
	@Override
	public void destory() {
		printer.stop();
	}
}
