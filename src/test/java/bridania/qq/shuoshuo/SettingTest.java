/*
 * Tests the settings screen and the stored status text. Values in the app's default preference
 * file are applied to shuju when Back is pressed. The background notification shows only while the
 * screen is paused. A text file saved through FileUtil becomes the status list when setting.储存
 * runs.
 */
package bridania.qq.shuoshuo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends App {
	/**
	 * The app's data folder path, created before and removed after each test so that a written
	 * sstext.txt never carries over.
	 */
	static final File 文件夹 = new File("/data/data/bridania.qq.shuoshuo");

	@Before
	public void 建文件夹() {
		文件夹.mkdirs();
	}

	@After
	public void 删除文件() {
		new File(文件夹, "files/sstext.txt").delete();
		new File(文件夹, "files").delete();
		文件夹.delete();
	}

	@Test
	public void 设置界面按返回键储存并关闭() {
		// Preference values are stored as strings: time 2500 is read back as the int sxtime, and a
		// two-line String_pl becomes two comment texts.
		ctx.getSharedPreferences("bridania.qq.shuoshuo_preferences", 0).edit().putString("sid", "abc")
				.putString("time", "2500").putString("String_pl", "好\n不错").commit();
		ActivityController<setting> c = 打开设置();
		assertFalse(c.get().isFinishing());

		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// Pausing the screen posts notification 0, and resuming removes it.
		c.pause();
		assertNotNull(shadowOf(nm).getNotification(0));
		c.resume();
		assertNull(shadowOf(nm).getNotification(0));

		返回(c.get());
		assertTrue(c.get().isFinishing());
		assertEquals("已储存", ShadowToast.getTextOfLatestToast());
		assertEquals("abc", shuju.zsid);
		assertEquals(2500, shuju.sxtime);
		assertArrayEquals(new String[] {"好", "不错"}, shuju.pltxt);
		// No sstext.txt exists in this test, so the status list comes from the lines of raw
		// resource a.
		assertArrayEquals(rawTXT.readLines(ctx, R.raw.a), shuju.ssTxT);
		assertEquals("今天天气不错", shuju.ssTxT[0]);
	}

	@Test
	public void 说说文本保存后储存使用() {
		// sd returns null for the missing file until shuotxt writes it.
		assertNull(FileUtil.sd(ctx, "sstext.txt"));
		FileUtil.shuotxt("sstext.txt", "第一条\n第二条");
		assertEquals("第一条\n第二条", FileUtil.sd(ctx, "sstext.txt"));
		setting.储存(ctx);
		assertArrayEquals(new String[] {"第一条", "第二条"}, shuju.ssTxT);
	}
}
