/*
 * Runs on the given looper and turns message codes into UI updates: 0 shows msg.obj and appends it
 * with a time stamp to MainActivity.sms, 1 shows the time, and 2 starts one ShuoshuoAutoLiker
 * unless shuju.shuax is set.
 */
package bridania.qq.shuoshuo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

class MessageHandler extends Handler {  
	  public MessageHandler(Looper mainLooper) {  
	   super(mainLooper);   
	  }  
	 
	  @Override  
	  public void handleMessage(Message msg) {  
		  // The shared formatter is replaced on each message; web.postadd also uses it.
		  shuju.s = new SimpleDateFormat("HH:mm:ss");//设置时间格式
		   int what=msg.what;
		   // msg.obj must be non-null for every code, including 2, or toString throws.
		   String value=msg.obj.toString();
		   switch (what) {
		case 0:
			try {
				// 显示的主TextView数据  
				MainActivity.text.setText(value);
				MainActivity.sms.append(value+shuju.s.format(new Date())+"\n");
			} catch (Exception e) {
				System.out.println("更新list出错"+e.toString());
			}
			break;
		case 1:
			try {
				MainActivity.text.setText(shuju.s.format(new Date()));
			} catch (Exception e) {
				System.out.println("更新界面出错"+e.toString());
			}
			break;
		case 2:
			if (!shuju.shuax) {
				
				shuju.shuax=true;
				new ShuoshuoAutoLiker().start();
			}
			break;
		default:
			break;
		}  
	    
	    super.handleMessage(msg);   
	  }  
	 
}
