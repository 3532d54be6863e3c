package bridania.qq.shuoshuo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.KeyEvent;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	static final File 文件夹 = new File("/data/data/bridania.qq.shuoshuo");
	Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void 打开主界面() {
		文件夹.mkdirs();
		shuju.zsid = null;
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	@After
	public void 删除文件() {
		new File(文件夹, "files/sstext.txt").delete();
		new File(文件夹, "files").delete();
		文件夹.delete();
	}

	@Test
	public void 设置界面按返回键储存并关闭() {
		ctx.getSharedPreferences("bridania.qq.shuoshuo_preferences", 0).edit().putString("sid", "abc")
				.putString("time", "2500").putString("String_pl", "好\n不错").commit();
		MainActivity.ok.performClick();
		ActivityController<setting> c = Robolectric.buildActivity(setting.class,
				shadowOf(MainActivity.lk).getNextStartedActivity()).setup();
		assertFalse(c.get().isFinishing());

		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		c.pause();
		assertNotNull(shadowOf(nm).getNotification(0));
		c.resume();
		assertNull(shadowOf(nm).getNotification(0));

		c.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(c.get().isFinishing());
		assertEquals("已储存", ShadowToast.getTextOfLatestToast());
		assertEquals("abc", shuju.zsid);
		assertEquals(2500, shuju.sxtime);
		assertArrayEquals(new String[] {"好", "不错"}, shuju.pltxt);
		assertArrayEquals(rawTXT.readLines(ctx, R.raw.a), shuju.ssTxT);
		assertEquals("今天天气不错", shuju.ssTxT[0]);
	}

	@Test
	public void 说说文本保存后储存使用() {
		assertNull(FileUtil.sd(ctx, "sstext.txt"));
		FileUtil.shuotxt("sstext.txt", "第一条\n第二条");
		assertEquals("第一条\n第二条", FileUtil.sd(ctx, "sstext.txt"));
		setting.储存(ctx);
		assertArrayEquals(new String[] {"第一条", "第二条"}, shuju.ssTxT);
	}
}
