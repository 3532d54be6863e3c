/*
 * Base for the Robolectric UI tests. Before each test it resets shared shuju state and creates
 * MainActivity. Its helpers click through the real screens to open settings, enter a sid, start
 * and stop the service, and pump the main looper until a condition holds. The tests drive the
 * service lifecycle themselves, building qdzsService from the intent that MainActivity asked to
 * start.
 */
package bridania.qq.shuoshuo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.view.KeyEvent;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** 从启动界面打开软件；测试只替系统启动、停止 MainActivity 请求的服务 */
abstract class App {
	Context ctx = RuntimeEnvironment.getApplication();
	ServiceController<qdzsService> service;

	@Before
	public void 打开主界面() {
		// shuju is static and outlives each test, so the login, the like record and the count are
		// cleared here. Otherwise one test's results would leak into the next.
		shuju.zsid = shuju.httpURL = null;
		shuju.url_zan = new String[0];
		shuju.zancs = 0;
		shuju.xinxi = "";
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** 按“登录”打开设置界面 */
	ActivityController<setting> 打开设置() {
		MainActivity.ok.performClick();
		// Robolectric does not launch activities by itself, so the intent recorded by the click is
		// replayed to build and set up the settings screen.
		return Robolectric.buildActivity(setting.class, shadowOf(MainActivity.lk).getNextStartedActivity()).setup();
	}

	static void 返回(setting s) {
		s.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** 在设置里填 sid 返回，再按“开启秒赞”；服务拼出的说说页的主机指向本机 */
	void 开启(String sid) throws Exception {
		setting s = 打开设置().get();
		((EditTextPreference) s.findPreference("sid")).setText(sid);
		返回(s);
		MainActivity.mz.performClick();
		service = Robolectric.buildService(qdzsService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
				.create().startCommand(0, 1);
		String hosts = System.getProperty("jdk.net.hosts.file"), host = "127.0.0.1 " + new URL(shuju.httpURL).getHost() + "\n";
		if (!Files.readString(Paths.get(hosts)).contains(host))
			Files.writeString(Paths.get(hosts), host, StandardOpenOption.APPEND);
	}

	/** 再按一次“开启秒赞”按钮停止 */
	void 停止() {
		MainActivity.mz.performClick();
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
		service.destroy();
	}

	/** 停止后，已排队的消息处理完、正在进行的一轮结束 */
	static void 等一轮结束() throws InterruptedException {
		// Returns once shuju.shuax is false and the main looper has no pending tasks; fails after
		// 5 seconds.
		等(() -> !shuju.shuax && shadowOf(Looper.getMainLooper()).isIdle(), 5000);
	}

	/** 一条一条处理主线程的消息，直到条件成立 */
	static void 等(BooleanSupplier 条件, long ms) throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Runs queued main-thread tasks one at a time and re-checks the condition after each. It
		// sleeps 10 ms when the queue is empty so background threads can post more, and the
		// assertion fails the test once ms has passed.
		for (long end = System.currentTimeMillis() + ms; !条件.getAsBoolean();) {
			assertTrue("超时", System.currentTimeMillis() < end);
			if (looper.isIdle())
				Thread.sleep(10);
			else
				looper.runOneTask();
		}
	}
}
