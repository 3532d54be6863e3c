/*
 * Checks post.http against a local HTTP server that echoes the request body back: a 200 reply
 * returns the page text, and a 500 reply returns null.
 */
package bridania.qq.shuoshuo;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostTest {
	HttpServer server;

	@After
	public void 关闭() {
		// stop(0) closes the server at once, without waiting for exchanges to finish.
		server.stop(0);
	}

	/** 把收到的表单加上“收到：”返回，/bad 返回 500 */
	String 地址() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from getAddress to build the
		// base URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] body = ("收到：" + new String(ex.getRequestBody().readAllBytes(), "UTF-8")).getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "text/html");
			ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/bad") ? 500 : 200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@Test
	public void 提交表单返回页面内容() throws Exception {
		List<NameValuePair> params = Arrays.asList(new BasicNameValuePair("a", "1"), new BasicNameValuePair("content", "好"));
		String url = 地址();
		// The form is URL-encoded in UTF-8 and its pairs are joined with &, so 好 becomes %E5%A5%BD
		// and the echoed body matches exactly.
		assertEquals("收到：a=1&content=%E5%A5%BD", post.http(url + "/ok", params));
		assertNull(post.http(url + "/bad", params));
	}
}
