/*
 * Background service that drives the periodic UI refresh. Starting it loads settings if needed,
 * builds the request URL from the stored sid, and starts a timer that posts a message every 100
 * ms. A static Handler turns these messages into UI updates, and also starts the liker and poster
 * threads. All state lives in static fields of shuju, MainActivity and about, which this service
 * and the handler share. CloseTimer clears the run flags and drops the timer, so a later start
 * creates a fresh one.
 */
package bridania.qq.shuoshuo;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class qdzsService extends Service{
	private String TAG="说说秒赞";

	@Override
	public void onCreate() {
		log.e(TAG,"onCreate()");
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {  
		log.e(TAG,"onStart()");
		shuju.ks = true;
		
		// The URL is built only once per process; later starts reuse it even if the sid in
		// settings has changed.
		if(shuju.httpURL==null){
		// Load preferences first so shuju.zsid is set before it goes into the URL.
		setting.储存(this);
		shuju.httpURL=new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append("http://")
				.append("i").toString()).append("s").toString()).append("h").toString())
				.append(".").append("z").append(".").append("qq").append(".").append("com")
				.append("/").append("infocenter_v2.jsp?B_UID=&sid=").append(shuju.zsid).append("&g_ut=1").toString();
		}
		Toast.makeText(this, "已开启",100).show();
		// 启动发送消息线程
		StartTimer();
		super.onStart(intent, startId);
	}	
	 
	@Override
	public void onDestroy() {
		CloseTimer();
		Toast.makeText(this, "已关闭", Toast.LENGTH_SHORT).show(); 
		Log.e(TAG," onDestroy()");
		super.onDestroy();
		
	}

	@Override
	public IBinder onBind(Intent intent) {
		Toast.makeText(this, "qdSevice onBind()", Toast.LENGTH_SHORT).show();
		log.e(TAG,"MusicSerice onBind()");
		
		return null;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		Toast.makeText(this, "qdSevice onUnbind()", Toast.LENGTH_SHORT).show();
		log.e(TAG,"qdSerice onUnbind()");
		return super.onUnbind(intent);
	}
	  
	/*---------------------------------- timer --------------------------------*/
	static int mTimerID = 0;//计时器编号
	static Timer mTimer = null;//计时器
	static TimerTask mTimerTask = null;//计时器任务

	/**
	 * 启动计时器
	 */
	public void StartTimer() {
		// Guarding on null makes repeated onStart calls harmless: only the first starts a timer
		// until CloseTimer clears it.
		if (null == mTimer) {
			mTimerTask = new PollTimerTask();
			mTimer = new Timer();  
			 			
			// First tick after 10 ms, then every 100 ms, so the UI is refreshed about ten times a
			// second.
			mTimer.schedule(mTimerTask, 10,100);//启动计时器
		}  
	}
	 
	/**
	 * 关闭计时器
	 */
	public static void CloseTimer() {
		//发说说线程和刷新标志关闭 
		shuju.dengl=false;
		shuju.ks=false;
		// Clearing dengl, ks and 发说说.zt makes the next LOAD_PROGRESS tick start no new poster and
		// show the logged-out label.
		发说说.zt=false;
		try{
		// MainActivity widgets are static and may not exist, so each UI call is wrapped and its
		// failure ignored.
		MainActivity.mz.setText("开启秒赞");} 
		catch (Exception e){		
		} 
		if (null != mTimer) {
			mTimer.cancel();//取消计时器
			// Setting the field to null is what lets StartTimer create a new Timer, because a
			// cancelled Timer cannot be scheduled again.
			mTimer = null;//置空计时器
		}

		if (null != mTimerTask) {
			mTimerTask = null;//置空计时器任务
		}
		mTimerID = 0;
	}
	 
	class PollTimerTask extends TimerTask { //定时器任务实现

		@Override
		public void run() {
			// Each tick sends what=2 (LOAD_PROGRESS) with an empty obj, so ms in the handler is
			// just the current time.
			Message msg = new Message();
			msg.what = LOAD_PROGRESS;
			msg.arg1 = mTimerID;
			msg.obj = "";
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 消息处理器
	 */
	static Handler handler = new MessageHandler();
	static class MessageHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {			
			// ms is the message text with the time appended, for example "赞好友" plus "12:00:05".
			shuju.s = new SimpleDateFormat("HH:mm:ss");
			String ms = msg.obj.toString() + shuju.s.format(new Date());// 记录信息并显示  
			switch (msg.what) {
			case 0:try{
				  	if(shuju.tishiok){
				  		if(ms.indexOf("赞好友")>-1)
				  			shuju.getToast(msg.obj.toString());
				  	}
				  	}catch(Exception e){}
			// When the log passes 50 lines it is cleared entirely, not trimmed, before the new
			// line is added.
			try{if(shuju.xinxi.indexOf("\n")>-1){
			if(shuju.xinxi.split("\n").length>50){
				shuju.xinxi ="";
			}}
			// Only messages containing "成功" are kept in the log; the others only replace the
			// status line.
			if(ms.indexOf("成功")>-1){
				shuju.xinxi += ms + "\n";
			}
			MainActivity.text.setText(ms + "\n");
			 
			}catch(Exception e){
				log.i(shuju.stxt[0],"更新xinxi出错"+e.toString());
			}
				
				try {
					MainActivity.cishu.setText("已赞"+shuju.zancs+"次");
				} catch (Exception e) {
				}  
				try {
					if(shuju.dengl)
						MainActivity.ok.setText("已登录");
					else
						MainActivity.ok.setText("登录");
				} catch (Exception e) {
					log.e("qdzsservice", "刷新主界面失败"+e.toString());
				}
						
				   try {
						 MainActivity.r.postInvalidate();
						 MainActivity.zmain.postInvalidate();
				} catch (Exception e) {
					System.out.println("更新list出错");
				} 
				 
				break;

			case CLOSE_PROGRESS:
				try{MainActivity.mz.setText("停止秒赞");}catch(Exception e){}
				  	// shuax false means no round is running; setting it true before starting
				  	// ShuoshuoAutoLiker stops later messages from starting a second one while it
				  	// stays true.
				  	if(!shuju.shuax){ //完成一轮刷新
				  		shuju.shuax= true; 
				  		new ShuoshuoAutoLiker().start();
				  	
				  		// If no login has happened by this point, stop the service loop and report
				  		// it through a LOAD_PROGRESS message.
				  		if(!shuju.dengl){
				  			CloseTimer();
				  			MessageSender.dispatchMessage("登录失败，软件已停止。",LOAD_PROGRESS);
				  		} 
				  	} 
			    
					break;
					
			case LOAD_PROGRESS: 
			try{
				if(!shuju.dengl){
					MainActivity.ok.setText("登 录");
				}else{
					MainActivity.ok.setText("已登录");
				}
			} catch (Exception e) {
				log.e("qdzsservice", "更新登录界面出错");
			}	
			 try{
				 MainActivity.text.setText(	shuju.s.format(new Date())		); 
			 }catch(Exception e){
				 System.out.println("更新时间界面出错");
			 }
			   
					//刷新编辑框
					try {if (shuju.xinxi.length() > 0) {
							MainActivity.sms.setText(shuju.xinxi);
							// Moving the cursor to the end keeps the newest log line visible.
							MainActivity.sms.setSelection(MainActivity.sms.getText().length());}
					} catch (Exception e) {
						log.e("edit状态", "刷新edit界面失败");
						}
					
					 // The single & still evaluates all three flags; the poster thread starts only
					 // when logged in, posting is enabled and no poster is already running.
					 if(shuju.dengl&shuju.fass & !发说说.zt){
					   new 发说说().start();
					}  
					if(shuju.dengl & shuju.ks){
					try{ MainActivity.mz.setText("停止秒赞");}catch(Exception e){}
					} 
					if(!shuju.shuax){ //完成一轮刷新
				  		shuju.shuax= true;
						try{
							shuju.fsy.setAnimation(AnimationUtils.loadAnimation(MainActivity.lk, R.anim.translate)); // 开始动画
							  
						}catch(Exception e){
							
						}
						
				  		new ShuoshuoAutoLiker().start();
				  	}  
				break;
				
			case 3:
				try{
					shuju.xiaoToast.show(); 
					shuju.myToast.show();
				  	MainActivity.图片.setImageBitmap(shuju.验证图);
					shuju.tutu.setImageBitmap(shuju.验证图);
					  
					MainActivity.图片.invalidate(); 
				} catch (Exception e) { 
					log.e("qdzsservice", "更新验证开关出错");
				}
				
				break;	
				
			case 4:
				try{
				about.删说说.show();
				
				about.shantext.setText(msg.obj.toString());} 
				catch (Exception e) {
					 
				}
				break;
				
				
			case 5:
				try{
					
					if(shuju.dengl){ 
						MainActivity.ok.setText("已登录");
					}else{
						MainActivity.ok.setText("登 录");
					}
				} catch (Exception e) {
					log.e("登录状态", "刷新界面失败");
				}
				break;
			case 6:
				try {
					MainActivity.titel.setText( msg.obj.toString());
				} catch (Exception e) {
					System.out.println("出错"+e.toString());
				}
				break;
				
			case 7://关于界面
				try {
					if(about.stitel!=null)
					about.stitel.setText(msg.obj.toString());
					about.stitel.invalidate();
					
				} catch (Exception e) {
				}
				break;
			default:;
			}
			// Each case catches its own UI errors, so the base handler call is always reached.
			super.handleMessage(msg);
		}
	}

	/**
	 * The values 1 and 2 are also matched by case order, so 0 and 3 to 7 are literal message codes
	 * that other senders use directly.
	 */
	public static final int CLOSE_PROGRESS = 1; 
	private static final int LOAD_PROGRESS = 2;
}
