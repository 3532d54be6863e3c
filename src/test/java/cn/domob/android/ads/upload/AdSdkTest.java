/*
 * Tests the ad SDK's build info and its bitmap upload. A local server captures the Content-Type
 * header and the raw body. The body must be one multipart part holding the image as JPEG bytes,
 * and the bitmap must be recycled whether or not a URL was given.
 */
package cn.domob.android.ads.upload;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
	@Test
	public void 版本与日期() {
		assertEquals("4.2.7", BuildInfo.getSdkVersion());
		assertEquals("2014-05-29", BuildInfo.getBuildDate());
	}

	@Test
	public void 上传图片为一个multipart部分() throws Exception {
		String[] 收到 = new String[2];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/up", ex -> {
			收到[0] = ex.getRequestHeaders().getFirst("Content-Type");
			// ISO-8859-1 maps each byte to one char, so the binary image bytes survive the split
			// and the comparisons.
			收到[1] = new String(ex.getRequestBody().readAllBytes(), "ISO-8859-1");
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		server.start();
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		try {
			assertTrue(ImageUploader.uploadBitmap(bitmap, 1000, "http://127.0.0.1:" + server.getAddress().getPort() + "/up"));
		} finally {
			server.stop(0);
		}
		assertTrue(bitmap.isRecycled());
		// The boundary follows boundary= in the header. Splitting on --boundary gives the
		// preamble, the single part and the closing --\r\n, hence three pieces.
		String boundary = 收到[0].substring(收到[0].indexOf("boundary=") + 9);
		String[] parts = 收到[1].split("--" + boundary);
		assertEquals(3, parts.length);
		assertEquals("--\r\n", parts[2]);
		assertTrue(parts[1].contains("Content-Disposition: form-data; name=\"file\""));
		// FF D8 FF right after the part's blank line is the start of a JPEG.
		assertTrue(parts[1].contains("\r\n\r\n\u00ff\u00d8\u00ff"));

		Bitmap other = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// A null URL makes the upload fail but still recycles the bitmap.
		assertFalse(ImageUploader.uploadBitmap(other, 1000, null));
		assertTrue(other.isRecycled());
	}
}
