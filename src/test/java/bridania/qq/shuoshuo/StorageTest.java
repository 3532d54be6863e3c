/*
 * Tests file and database helpers against a temporary folder. It covers copying a bundled file
 * without overwriting and unzipping from resources and from files with three routines. It also
 * covers rejecting zip entries that climb out of the target, reading raw text lines, and inserting
 * a row through readSQL.
 */
package bridania.qq.shuoshuo;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Reads the whole file as UTF-8 text.
	 */
	static String 读(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	/** 只含一个文件条目的 zip */
	File zip(String 名字, String 条目) throws IOException {
		// The single entry holds one UTF-8 line. Its name may include folders or .. so the tests
		// can check how extraction builds paths.
		File zip = tmp.newFile(名字);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry(条目));
			out.write("压缩包里的文本\n".getBytes("UTF-8"));
		}
		return zip;
	}

	@Test
	public void 复制资源文件不覆盖已有文件() throws IOException {
		String dir = tmp.getRoot() + "/a";
		FileUtil.copy(ctx, "a.txt", dir, "a.txt");
		assertEquals("资源里的文本\n", 读(new File(dir, "a.txt")));
		Files.write(new File(dir, "a.txt").toPath(), "改过".getBytes("UTF-8"));
		// A second copy onto an existing file leaves it alone, so the edited text stays.
		FileUtil.copy(ctx, "a.txt", dir, "a.txt");
		assertEquals("改过", 读(new File(dir, "a.txt")));
	}

	@Test
	public void 解压资源和文件里的zip() throws IOException {
		String root = tmp.getRoot().getPath();
		FileUtil.unzip(ctx, "z.zip", root + "/u");
		assertEquals("压缩包里的文本\n", 读(new File(root, "u/d/x.txt")));
		FileUtil.copy(ctx, "z.zip", root, "z.zip");
		FileUtil.upZipFile(new File(root, "z.zip"), root + "/v");
		assertEquals("压缩包里的文本\n", 读(new File(root, "v/d/x.txt")));
		FileUtil.upZipFile1(new File(root, "z.zip"), root + "/w");
		assertEquals("压缩包里的文本\n", 读(new File(root, "w/d/x.txt")));
		// Entry names with Chinese folder and file names must extract to the same path;
		// ZipOutputStream writes the names in UTF-8 by default.
		FileUtil.upZipFile1(zip("f.zip", "中文/说说.txt"), root + "/w");
		assertEquals("压缩包里的文本\n", 读(new File(root, "w/中文/说说.txt")));
		FileUtil.upZipFile(zip("c.zip", "说说.txt"), root + "/v");
		assertEquals("压缩包里的文本\n", 读(new File(root, "v/说说.txt")));
	}

	@Test
	public void 拒绝指向目标目录外的条目() throws IOException {
		try {
			// An entry named ../evil.txt would land beside x, so upZipFile must throw IOException
			// and write nothing there.
			FileUtil.upZipFile(zip("bad.zip", "../evil.txt"), tmp.getRoot() + "/x");
			fail();
		} catch (IOException e) {
			assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
		}
	}

	@Test
	public void 读取raw文本的各行() {
		assertArrayEquals(new String[] {"今天天气不错", "心情很好，出去走走", "努力工作，好好生活", "晚安，明天见"},
				rawTXT.readLines(ctx, R.raw.a));
	}

	@Test
	public void 插入一行到test表() {
		new readSQL(ctx);
		// Inserting only first leaves last null, and a count of 1 shows the table held no earlier
		// row.
		readSQL.insert("first", "小明");
		// Reads through the same DatabaseHelper singleton, so the row must be in the test table of
		// shuoshuo.db.
		try (Cursor c = DatabaseHelper.getInstance(ctx).getReadableDatabase().rawQuery("SELECT first, last FROM test", null)) {
			assertTrue(c.moveToFirst());
			assertEquals("小明", c.getString(0));
			assertTrue(c.isNull(1));
			assertEquals(1, c.getCount());
		}
	}
}
