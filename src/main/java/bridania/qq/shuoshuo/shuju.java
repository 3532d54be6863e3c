/*
 * Process-wide static state shared by the screens, the service and the worker threads. It holds
 * login and timing settings, the status, reply and comment texts, the like record, and UI handles.
 * It also has small helpers for random picks, short toasts and an ongoing notification.
 */
package bridania.qq.shuoshuo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;

/**
 * 软件各处共用的数据
 */
public class shuju {
	//登录与设置
	static String zsid, httpURL, qq, ma, zdywb, 标识, shouji;
	static boolean dengl, ks, shuax, tishiok, huif, pinl, fass, 标识开关;
	static int fasstime, sxtime, zancs;
	static WhichView curr;
	//说说、留言和评论的文本
	static String[] ssTxT, lyTXT;
	static String[] pltxt = {"赞一个", "说得好", "路过，顶一下"};
	static String[] stxt = {"说说秒赞"};
	//点赞记录与评论表单
	static String[] url_zan = {};
	static List<NameValuePair> posttxt;
	static String xinxi = "";
	static SimpleDateFormat s = new SimpleDateFormat("HH:mm:ss");
	//界面
	static NotificationManager 后台图标;
	static Toast xiaoToast, myToast;
	static View fsy;
	static ImageView tutu;
	static Bitmap 验证图;

	/** min 到 max 之间的随机数（含两端） */
	static int random(int min, int max) {
		// nextInt takes max - min + 1 values, so random(0, 2) calls nextInt(3) and returns 0, 1 or
		// 2. A max below min makes nextInt throw.
		return min + new Random().nextInt(max - min + 1);
	}

	static void toast(String txt) {
		// Uses MainActivity.lk as the context, so the main activity must have been created first.
		Toast.makeText(MainActivity.lk, txt, Toast.LENGTH_SHORT).show();
	}

	static void getToast(String txt) {
		toast(txt);
	}

	/** 后台图标：点击回到该界面 */
	static void showN(Context ctx, Class<?> cls) {
		PendingIntent pi = PendingIntent.getActivity(ctx, 0, new Intent(ctx, cls), 0);
		Notification n = new Notification.Builder(ctx).setSmallIcon(android.R.drawable.star_on)
				.setContentTitle(stxt[0]).setContentText("正在后台运行").setContentIntent(pi).build();
		// Always uses notification id 0, so each call replaces the previous one; SettingTest reads
		// it back under id 0.
		后台图标.notify(0, n);
	}
}
