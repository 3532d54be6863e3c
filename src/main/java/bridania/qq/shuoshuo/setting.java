/*
 * Preference screen, plus a static loader that copies the saved preferences into the shared fields
 * of shuju. Pressing Back or opening the menu reloads the values and closes the screen. The
 * service also calls the loader before it builds its URL.
 */
package bridania.qq.shuoshuo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.Menu;

import unnamed.LogCatBroadcaster;

public class setting extends PreferenceActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogCatBroadcaster.start(this);
        super.onCreate(savedInstanceState);
  
        addPreferencesFromResource(R.xml.mypreference);
    }

    @Override
  	public boolean onCreateOptionsMenu(Menu menu) {
    	储存(this);
        finish();
        return super.onCreateOptionsMenu(menu);
    } 
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			储存(this);
			finish();
			
		}
		// Returning false for every key, Back included, leaves the key unconsumed; the screen has
		// already been closed by finish().
		return false;
	} 
    
    static void 储存(Context ctx){
    	// The file is named after the package plus "_preferences", which is how Android names
    	// default preferences, so it holds the values the preference screen edits.
    	SharedPreferences settings = ctx.getSharedPreferences("bridania.qq.shuoshuo_preferences",MODE_PRIVATE); 
		// A sid already in memory is kept; the stored sid is read only when none is set.
		if(shuju.zsid==null){
		shuju.zsid = settings.getString("sid", null);}
        shuju.qq = settings.getString("qq", "");
		shuju.ma = settings.getString("pwd", ""); 
	        shuju.zdywb= settings.getString("zdy", "");
	        shuju.标识开关= settings.getBoolean("bskg", false);
	        shuju.tishiok = settings.getBoolean("tishi", false); 
	        
	        shuju.huif = settings.getBoolean("liuyan", false);
	         shuju.pinl = settings.getBoolean("pinlun", false);
	        	shuju.标识 = "\n[em]e1000" + settings.getString("手机标识", "2") + "[/em]";
	      	  
			shuju.shouji=settings.getString("shouji", "iPhone8");
			
			try{
				 
				// Text from the SD file is used first; if reading it throws, the lines come from
				// the raw resource a.
				shuju.ssTxT = FileUtil.sd(ctx,"sstext.txt").split("\n");
				if(shuju.ssTxT==null){ 
					shuju.ssTxT = rawTXT.readLines(ctx, R.raw.a);
				}  
			} catch (Exception e) {
				try{
					shuju.ssTxT=rawTXT.readLines(ctx, R.raw.a);
				} catch (Exception e1){
					log.e("setting", "读取R.raw.a出错"+e1.toString());
					shuju.stxt=shuju.pltxt;
				} 
			} 
			try{
				shuju.lyTXT = FileUtil.sd(ctx,"lytext.txt").split("\n");
				if(shuju.lyTXT==null){ 
					shuju.ssTxT = rawTXT.readLines(ctx, R.raw.a);
				}  
			} catch (Exception e) {
				try{
					shuju.lyTXT=rawTXT.readLines(ctx, R.raw.a);
					
				} catch (Exception e1){
					log.e("setting", "读取R.raw.a出错"+e1.toString());
				} 
			} 

		   shuju.fass= settings.getBoolean("fass", false);
		  
		   System.out.println("说说状态"+shuju.fass );
		   try{
		   	shuju.fasstime=Integer.parseInt(settings.getString("fasstime", "30"));
		   }catch(Exception e){shuju.fasstime=38; }
		   try{
		   	shuju.sxtime=Integer.parseInt(settings.getString("time", "4000")); //刷新时间
		   }catch(Exception e){shuju.sxtime=4000; }
		    String pltext = settings.getString("String_pl", null);
		    if(pltext!=null){
		    	// The added newline makes an empty setting give zero lines instead of one empty
		    	// line: "\n".split("\n") has length 0, while "".split("\n") has length 1.
		    	pltext+="\n";
		    	shuju.pltxt = pltext.split("\n");
		    } 
				
		// The "saved" toast is shown only while the settings screen is current, so a load started
		// by the service stays silent.
		if(shuju.curr ==WhichView.setting) 
	    shuju.toast("已储存");  
    }

  
  
    @Override
    protected void onResume() { 
    	shuju.后台图标.cancel(0);
    	// Marking this screen as current lets 储存 show its toast while the user is here.
    	shuju.curr = WhichView.setting;  
        super.onResume();
    }  
    @Override
	protected void onPause() {
		shuju.showN(this,setting.class);
		super.onPause();
	}
 
}
