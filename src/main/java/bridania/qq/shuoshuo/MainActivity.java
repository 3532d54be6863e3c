/*
 * Main screen. On creation it stores itself and its widgets in static fields, which other classes
 * and the tests read directly, and hands the notification service to shuju. It wires two buttons:
 * one starts or stops qdzsService depending on shuju.ks, and the other opens the settings screen.
 * Each resume marks the main view as current in shuju.curr.
 */
package bridania.qq.shuoshuo;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class MainActivity extends Activity {
	static MainActivity lk;
	static TextView text, cishu, titel;
	static EditText sms;
	static Button mz, ok;
	static ImageView 图片;
	static View r, zmain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		lk = this;
		shuju.后台图标 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		text = findViewById(R.id.text);
		cishu = findViewById(R.id.cishu);
		titel = findViewById(R.id.titel);
		sms = findViewById(R.id.sms);
		mz = findViewById(R.id.mz);
		ok = findViewById(R.id.ok);
		图片 = findViewById(R.id.tupian);
		r = findViewById(R.id.r);
		zmain = findViewById(R.id.zmain);

		//开启或停止秒赞
		mz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(lk, qdzsService.class);
				// shuju.ks is only read here, so whatever sets it decides whether the next click
				// starts or stops the service.
				if (!shuju.ks)
					startService(intent);
				else
					stopService(intent);
			}
		});
		//打开设置，输入 sid
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(lk, setting.class));
			}
		});
	}

	@Override
	protected void onResume() {
		shuju.curr = WhichView.main;
		super.onResume();
	}
}
