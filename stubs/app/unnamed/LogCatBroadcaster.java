// Stand-in: an Android IDE adds this helper to apps to send their log to the IDE. The IDE is a
// host that is not rebuilt here, so start does nothing.
package unnamed;

import android.content.Context;

public class LogCatBroadcaster {
	public static void start(Context context) {
	}
}
