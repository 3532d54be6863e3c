/*
 * Uploads a bitmap as a single multipart/form-data POST. It writes the part header, streams the
 * bitmap as a JPEG with its quality scaled to the image size, writes the closing boundary, and
 * judges success by the HTTP status. It returns false on null input or on any thrown Exception or
 * Error. Afterwards it closes the stream, recycles the bitmap and disconnects.
 */
package cn.domob.android.ads.upload;

import android.graphics.Bitmap;

import cn.domob.android.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class ImageUploader{
	
	private static Logger logger = new Logger(ImageUploader.class.getSimpleName());
	private static final float compressionBudget = 300000; // 图片压缩预算 300K
	 
    /**
     * The bitmap is recycled before this returns, so callers must not reuse it. imageSize only
     * sets the JPEG quality.
     */
    public static boolean uploadBitmap(Bitmap bitmap, long imageSize, String uploadUrl) {
        // A random UUID as the boundary makes a clash with the image bytes practically impossible.
        String BOUNDARY = UUID.randomUUID().toString();
        String PREFIX = "--";
        String LINEND = "\r\n";
        DataOutputStream outStream = null;
        HttpURLConnection hc = null;
        try {            
            if(bitmap!=null&&uploadUrl!=null){
	        	URL url = new URL(uploadUrl);
	        	hc = (HttpURLConnection)url.openConnection();
	        	hc.setReadTimeout(5000);
	        	hc.setDoInput(true);
	        	hc.setDoOutput(true);
	        	hc.setUseCaches(false);
	        	hc.setRequestMethod("POST");
	        	hc.setRequestProperty("connection", "keep-alive");  
	            hc.setRequestProperty("Charsert", "UTF-8");  
	            hc.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);  
	            
				outStream = new DataOutputStream(hc.getOutputStream());  
				StringBuilder sb = new StringBuilder(); 
				sb.append(PREFIX).append(BOUNDARY).append(LINEND);  
	            sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + bitmap + "\"" + LINEND);  
	            sb.append("Content-Type: application/octet-stream; charset=UTF-8" + LINEND);  
	            // This empty line ends the part headers, and the image bytes follow directly.
	            sb.append(LINEND);  
	            outStream.write(sb.toString().getBytes());  
	            
	            ByteArrayOutputStream baos = new ByteArrayOutputStream();
		        // Quality is the budget-to-size ratio as a percentage. An imageSize of 600000
		        // gives 50, and 150000 gives 200, which is clamped to 100. Zero gives float
		        // Infinity, which casts to Integer.MAX_VALUE and is also clamped to 100.
		        int compressRate = (int)((compressionBudget / imageSize) * 100);
		        if(compressRate > 100){
		        	compressRate = 100;
		        }
		        logger.info("upload compressRate is " + compressRate);
	            bitmap.compress(Bitmap.CompressFormat.JPEG, compressRate, baos);  
	            InputStream is = new ByteArrayInputStream(baos.toByteArray());  
	            
	            byte[] buffer = new byte[1024];
				int count = 0;
		
		        while((count = is.read(buffer))!=-1){
		        	outStream.write(buffer, 0, count);  
		        }
		        is.close();  
	            
	            // This CRLF ends the file part, so the last image bytes do not run into the final
	            // delimiter.
	            outStream.write(LINEND.getBytes());
	            // 请求结束标志  
	            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();  
	            
	            outStream.write(end_data);
	            outStream.flush();
	            
	            // getResponseCode sends the request and waits for the reply, bounded by the
	            // 5-second read timeout.
	            int code = hc.getResponseCode();
	            if (code >= 200 && code <= 300) {
                   return true;
	            } else {
                   return false;
	            }
        	}else{
        		return false;
        	}  
        } catch (Exception e) {  
        	logger.logThrowable(e);
			return false;
        } catch (Error e){
        	logger.logThrowable(e);
			return false;
        } finally {
            // If close throws, the catch skips recycling, but disconnect below still runs.
            try {  
                if(outStream != null){  
                	outStream.close();  
                }  
                if(bitmap != null){
                	if(!bitmap.isRecycled()){
                    	logger.debug("recycle uploaded pic");
                    	bitmap.recycle();
                    }
                }
            } catch (IOException e) {  
            	logger.logThrowable(e);
            }  
            if(hc != null){
            	hc.disconnect();
            }
        } 
    }  
}
