/*
 * Wraps a text and a what code into a Message for qdzsService.handler.
 */
package bridania.qq.shuoshuo;

/** 把消息交给 qdzsService 的消息处理器，刷新主界面 */
public class MessageSender {
	public static void dispatchMessage(String text, int what) {
		qdzsService.handler.obtainMessage(what, text).sendToTarget();
	}
}
