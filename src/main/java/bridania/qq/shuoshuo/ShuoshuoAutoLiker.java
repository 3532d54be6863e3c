/*
 * Runs one refresh round on its own thread: it loads shuju.httpURL through web.GetHtml, reports
 * any failure, sleeps shuju.sxtime milliseconds, then clears shuju.shuax to mark the round
 * finished.
 */
package bridania.qq.shuoshuo;

/** 一轮刷新：加载说说页（登录、找出新说说并点赞），等刷新时间后结束本轮 */
public class ShuoshuoAutoLiker extends Thread {
	@Override
	public void run() {
		try {
			web.GetHtml(shuju.httpURL);
		} catch (Exception e) {
			MessageSender.dispatchMessage("刷新出错" + e.toString(), 0);
		}
		try {
			Thread.sleep(shuju.sxtime);
		} catch (InterruptedException e) {
		}
		shuju.shuax = false;
	}
}
