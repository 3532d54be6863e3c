package bridania.qq.shuoshuo;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zone.ZoneServer;

/**
 * 启动：本机的空间服务器替身（-Dposts 说说文件，-Dsid）和软件，在设置里填 sid，按“开启秒赞”，
 * 运行 -Dseconds 秒，打印主界面的变化，再按一次停止，打印替身记下的赞、评论和说说。不在测试之列。
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends App {
	@Test
	public void 运行() throws Exception {
		PrintStream 屏幕 = System.out;
		// Silences System.out for the run and keeps the real stream in 屏幕, so only this runner's
		// lines appear.
		System.setOut(new PrintStream(OutputStream.nullOutputStream()));
		String sid = System.getProperty("sid", "s1");
		ZoneServer zone = new ZoneServer(sid, Paths.get(System.getProperty("posts", "stubs/server/posts.txt")));
		开启(sid);
		String[] 上次 = {"", ""};
		long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 20);
		等(() -> {
			String 界面 = MainActivity.text.getText().toString().trim() + " | " + MainActivity.cishu.getText() + " | "
					+ MainActivity.ok.getText() + " | " + MainActivity.mz.getText(), 记录 = MainActivity.sms.getText().toString();
			if (!界面.equals(上次[0]))
				屏幕.println(上次[0] = 界面);
			// Only text appended to the log view is printed. If the log was replaced instead,
			// nothing prints and the new text becomes the baseline.
			if (记录.startsWith(上次[1]) && 记录.length() > 上次[1].length())
				屏幕.print("记录：" + 记录.substring(上次[1].length()));
			上次[1] = 记录;
			return System.currentTimeMillis() > end;
		}, Long.MAX_VALUE / 2);
		停止();
		等一轮结束();
		屏幕.println(MainActivity.mz.getText() + "\n替身记下的说说（新的在前）：");
		for (int i = zone.posts.size() - 1; i >= 0; i--) {
			ZoneServer.Post p = zone.posts.get(i);
			屏幕.println((p.liked ? "[已赞] " : "[未赞] ") + p.text + (p.comments.isEmpty() ? "" : " 评论：" + p.comments));
		}
		zone.stop();
	}
}
