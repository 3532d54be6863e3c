/*
 * Posting thread. While the static flag zt is true, it picks a random line from shuju.ssTxT and
 * appends shuju.标识 when the switch is on. It posts the line as the content field to shuju.httpURL,
 * reports success or failure, then sleeps shuju.fasstime minutes.
 */
package bridania.qq.shuoshuo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 定时发说说，zt 置 false 后停止 */
public class 发说说 extends Thread {
	static boolean zt;

	发说说() {
		zt = true;
	}

	@Override
	public void run() {
		while (zt) {
			// ssTxT must be non-null and non-empty, or random(0, -1) throws.
			String txt = shuju.ssTxT[shuju.random(0, shuju.ssTxT.length - 1)];
			if (shuju.标识开关)
				txt += shuju.标识;
			List<NameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("content", txt));
			if (post.http(shuju.httpURL, params) != null)
				MessageSender.dispatchMessage("发说说成功：" + txt, 0);
			else
				MessageSender.dispatchMessage("发说说失败", 0);
			try {
				// A fasstime of 2 gives 120000 ms; clearing zt only takes effect after the current
				// sleep ends.
				Thread.sleep(shuju.fasstime * 60000L);
			} catch (InterruptedException e) {
			}
		}
	}
}
