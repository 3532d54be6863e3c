/*
 * Static wrappers that pass a tag and a message to android.util.Log.
 */
package bridania.qq.shuoshuo;

import android.util.Log;

public class log {
	static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
