/*
 * Sends a form POST as UTF-8 and returns the response body as a string, or null if the request
 * fails or the status is not 200. Each call builds a new client with a 10 s connect and 20 s read
 * timeout, and shuts it down afterwards. The request and result are kept in static fields that
 * every caller shares.
 */
package bridania.qq.shuoshuo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class post {  
    public static String strResult=null;  
    public static HttpPost httpRequest =null; 
    public static String http(String url,List<NameValuePair> params) 
    {  
    	// Clear the previous call's result so a failed or non-200 request returns null instead of
    	// stale text.
    	strResult=null;
        httpRequest = new HttpPost(url); 
        HttpClient httpClient = new DefaultHttpClient();  
        try {   
                   
                    httpRequest.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));  
                     
                    HttpParams httpParams = httpClient.getParams();  
                    //设置连接超时和 Socket 超时  
                     HttpConnectionParams.setConnectionTimeout(httpParams, 10000);   
                     HttpConnectionParams.setSoTimeout(httpParams, 20000);   
 
                    HttpResponse httpResponse = httpClient.execute(httpRequest); 
                    // Any status other than 200 leaves strResult null, so the caller cannot tell a
                    // server error from a network failure.
                    if (httpResponse.getStatusLine().getStatusCode()== 200)  {  
                        strResult = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8); 
      
                        if(strResult.indexOf("登录成功")>-1){ 
                        	
                        } 
                    }
        	
        }catch (UnsupportedEncodingException e) {  
            log.e("post---",e.toString());		  
        }catch (ClientProtocolException e) { 
            log.e("post---","连接网络超时");
        }catch (IOException e) {  
        	log.e("post---",e.toString());
        }finally {
        	// Runs on success and on every caught exception, so the connections of this one-off
        	// client are always released.
        	httpClient.getConnectionManager().shutdown();
        } 
        return strResult;   
    }   
}
