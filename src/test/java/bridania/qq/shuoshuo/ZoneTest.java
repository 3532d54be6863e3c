/*
 * End-to-end tests of the service against the local ZoneServer. A valid sid leads to every friend
 * post being liked, and a bad sid shows a login failure. New posts are commented and liked once
 * and never re-liked, and timed posting adds a status carrying the device tag. Each test commits
 * its preferences before clicking start. Teardown stops the service if it is still on, waits for
 * the round to end, and shuts the server.
 */
package bridania.qq.shuoshuo;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zone.ZoneServer;

@RunWith(RobolectricTestRunner.class)
public class ZoneTest extends App {
	ZoneServer zone;
	List<ZoneServer.Post> posts;
	SharedPreferences.Editor 设置;

	@Before
	public void 开服务器() throws Exception {
		zone = new ZoneServer("s1", Paths.get("stubs/server/posts.txt"));
		posts = zone.posts;
		// Clears saved preferences and sets a 1000 ms refresh; each test adds its own keys and
		// then commits.
		设置 = ctx.getSharedPreferences("bridania.qq.shuoshuo_preferences", 0).edit().clear().putString("time", "1000");
	}

	@After
	public void 关服务器() throws Exception {
		// A failed assertion can leave the service on, so it is stopped first and the round in
		// progress can end before the server goes away.
		if (shuju.ks)
			停止();
		等一轮结束();
		zone.stop();
	}

	boolean 状态是(String 开头) {
		return MainActivity.text.getText().toString().startsWith(开头);
	}

	@Test
	public void 开启后赞完所有好友说说_再按停止() throws Exception {
		设置.commit();
		开启("s1");
		assertEquals("已开启", ShadowToast.getTextOfLatestToast());
		// The count reaches 3 once every stored post is liked, and the screen shows 已赞3次 only
		// after the handler has run.
		等(() -> shuju.zancs == 3, 10000);
		等(() -> MainActivity.cishu.getText().toString().equals("已赞3次"), 5000);
		assertEquals("已登录", MainActivity.ok.getText().toString());
		assertEquals("停止秒赞", MainActivity.mz.getText().toString());
		assertTrue(MainActivity.sms.getText().toString().contains("赞好友说说成功"));
		for (ZoneServer.Post p : posts)
			assertTrue(p.liked);

		停止();
		assertEquals("已关闭", ShadowToast.getTextOfLatestToast());
		assertEquals("开启秒赞", MainActivity.mz.getText().toString());
		等一轮结束();
		// Clearing a like after stopping, then waiting 2.5 s (longer than two 1000 ms rounds),
		// shows that no round runs after stop.
		posts.get(0).liked = false;
		long t = System.currentTimeMillis() + 2500;
		等(() -> System.currentTimeMillis() > t, 5000);
		assertFalse(posts.get(0).liked);
	}

	@Test
	public void sid无效时登录失败() throws Exception {
		设置.commit();
		开启("bad");
		等(() -> 状态是("登录失败sid bad 未登录"), 10000);
		assertEquals("登录", MainActivity.ok.getText().toString());
		assertEquals(0, shuju.zancs);
		for (ZoneServer.Post p : posts)
			assertFalse(p.liked);
	}

	@Test
	public void 新说说被评论并点赞_不重复赞() throws Exception {
		//第一次评论要初始化 HttpClient，刷新时间太短时下一轮会在点赞前再评论一次
		设置.putBoolean("pinlun", true).putString("String_pl", "评论一\n评论二").putString("time", "3000").commit();
		开启("s1");
		等(() -> shuju.url_zan.length == 6, 10000);
		assertTrue(posts.get(0).comments.isEmpty());

		//没有评论链接的说说也要点赞，评论不错给别的说说
		ZoneServer.Post 无评论 = new ZoneServer.Post("小军：评论已关闭"), 新 = new ZoneServer.Post("小丽：刚看完一场电影");
		// With commentable false, the feed shows no comment link for this post.
		无评论.commentable = false;
		posts.addAll(List.of(无评论, 新));
		等(() -> shuju.url_zan.length == 3 && 新.liked && 无评论.liked, 10000);
		// Two more likes take the count from 3 to 5, and the new post gets exactly one comment.
		assertEquals(5, shuju.zancs);
		assertEquals(1, 新.comments.size());
		// The comment is one of the two texts plus a fixed suffix and an HH:mm:ss time formatted
		// by shuju.s.
		assertTrue(新.comments.get(0).matches("评论[一二]------来自安卓版说说秒赞秒回！\\d\\d:\\d\\d:\\d\\d"));

		// Clearing the like on the server must not cause a second like: the app reports 重复赞 and
		// the count stays at 5.
		新.liked = false;
		等(() -> 状态是("重复赞"), 10000);
		assertFalse(新.liked);
		assertEquals(5, shuju.zancs);
	}

	@Test
	public void 定时发说说() throws Exception {
		// Turns on posting and the device tag with value 5, so the posted text should end with a
		// newline and [em]e10005[/em].
		设置.putBoolean("fass", true).putBoolean("bskg", true).putString("手机标识", "5").commit();
		开启("s1");
		等(() -> posts.size() == 4, 10000);
		String txt = posts.get(3).text;
		assertTrue(txt, txt.matches("我：(今天天气不错|心情很好，出去走走|努力工作，好好生活|晚安，明天见)\n\\[em\\]e10005\\[/em\\]"));
		// substring(2) drops the 我： prefix the server adds.
		等(() -> MainActivity.sms.getText().toString().contains("发说说成功：" + txt.substring(2)), 5000);
		停止();
		// Stopping clears the posting thread's static flag zt.
		assertFalse(发说说.zt);
	}
}
