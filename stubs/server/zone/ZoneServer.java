// Stand-in for the mobile zone server that the app signs in to with a sid, reads the friends' feed
// from, likes, comments and posts status lines on. It serves only what the app calls, on
// 127.0.0.1 port 80, and every page comes from its state: one sid that counts as signed in, the
// posts (the friends' ones read from a text file, one a line), their likes and comments, and the
// status lines posted. Links are absolute, on the host that the request named.
package zone;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ZoneServer {
	/** 一条说说，先发的在前 */
	public static class Post {
		public final String text;
		public volatile boolean liked;
		/** 为 false 时动态里没有评论链接 */
		public volatile boolean commentable = true;
		public final List<String> comments = new CopyOnWriteArrayList<>();

		public Post(String text) {
			this.text = text;
		}
	}

	public final List<Post> posts = new CopyOnWriteArrayList<>();
	private final String sid;
	private final HttpServer server;

	public ZoneServer(String sid, Path postsFile) throws IOException {
		this.sid = sid;
		for (String line : Files.readAllLines(postsFile))
			if (!line.isEmpty())
				posts.add(new Post(line));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** /like 点赞（un=1 取消），/comment 评论，其余地址：GET 为好友动态，POST 为发说说 */
	private synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = form(ex.getRequestURI().getRawQuery());
		if (ex.getRequestMethod().equals("POST"))
			q.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String host = "http://" + ex.getRequestHeaders().getFirst("Host");
		String path = ex.getRequestURI().getPath(), page;
		String exit = "<a href=\"" + host + "/?sid=\">退出</a>";
		if (!sid.equals(q.get("sid"))) {
			page = "<html><head><title>sid " + esc(q.get("sid")) + " 未登录</title></head><body>请重新登录</body></html>";
		} else if (path.equals("/like")) {
			Post p = posts.get(Integer.parseInt(q.get("id")));
			p.liked = q.get("un") == null;
			page = (p.liked ? "赞 成功!" : "已取消赞") + exit;
		} else if (path.equals("/comment")) {
			posts.get(Integer.parseInt(q.get("id"))).comments.add(q.get("content"));
			page = "评论 成功!" + exit;
		} else {
			if (ex.getRequestMethod().equals("POST"))
				posts.add(new Post("我：" + q.get("content")));
			StringBuilder b = new StringBuilder("<html><head><title>好友动态</title></head><body>\n" + exit + "\n");
			for (int i = posts.size() - 1; i >= 0; i--) {
				String id = "?sid=" + sid + "&amp;id=" + i;
				Post p = posts.get(i);
				b.append("<div>").append(esc(p.text)).append(" <a href=\"").append(host).append("/like").append(id)
						.append(p.liked ? "&amp;un=1\">取消赞</a>" : "\">赞</a>");
				if (p.commentable)
					b.append(" <a href=\"").append(host).append("/comment").append(id).append("\">评论</a>");
				b.append("</div>\n");
			}
			page = b.append("</body></html>").toString();
		}
		byte[] body = page.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		if (s != null)
			for (String kv : s.split("&")) {
				String[] p = kv.split("=", 2);
				m.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
			}
		return m;
	}

	private static String esc(String s) {
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;");
	}
}
