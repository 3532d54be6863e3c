/*
 * Keeps one tag and sends info, debug and throwable messages to android.util.Log under it;
 * logThrowable also passes the stack trace.
 */
package cn.domob.android.util;

import android.util.Log;

public class Logger {
	private final String tag;

	public Logger(String tag) {
		this.tag = tag;
	}

	public void info(String msg) {
		Log.i(tag, msg);
	}

	public void debug(String msg) {
		Log.d(tag, msg);
	}

	public void logThrowable(Throwable t) {
		Log.e(tag, t.toString(), t);
	}
}
