/*
 * Reads a raw resource as UTF-8 text and splits it into lines. If the resource cannot be read,
 * readLines falls back to the shuju.pltxt array, and readFile returns null after showing a toast.
 */
package bridania.qq.shuoshuo;

import android.content.Context;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class rawTXT {
	public static String[] readLines(Context mContext ,int id){ 
		String str=rawTXT.readFile(mContext,id);
		String[] lines;
		if(str!=null){
			lines=str.split("\n");
		}else{ 
			lines=shuju.pltxt;
		} 
		return lines;
		
	}
	public static String readFile(Context mContext,int id) { 
		String res = "";  
		try{ 
			InputStream iis = mContext.getResources().openRawResource(id);
			byte[] buffer = new byte[1024];
            ByteArrayOutputStream outstream = new ByteArrayOutputStream();
            int readLength=0;
            // The buffer grows in chunks of 1 KB, and res is decoded again after each chunk. The
            // last decode covers all the bytes, so a multibyte character that spans two chunks
            // still comes out whole. An empty resource returns "".
            while((readLength=iis.read(buffer)) != -1){
         	   outstream.write(buffer, 0, readLength);
         	   res = new String(outstream.toByteArray(),"UTF-8");
            }
           
      
            outstream.close();
            
            iis.close(); 
			
			return res;
			}
		catch(Exception e){ 
			 
		Toast.makeText(mContext, "文件没有找到", 2000).show();
		res = null;}
		return res; 
		}

}
