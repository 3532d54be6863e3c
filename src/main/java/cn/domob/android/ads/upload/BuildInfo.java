/*
 * Holds the SDK version and build date as fixed digit strings and formats them for display. If
 * parsing fails, each getter logs the exception and returns the raw string.
 */
package cn.domob.android.ads.upload;

import cn.domob.android.util.Logger;

public class BuildInfo {
	
	private static Logger logger = new Logger(BuildInfo.class.getSimpleName());
	
	private static final String sdkVersion = "040207";
	private static final String buildDate = "20140529";
	
	public static String getSdkVersion(){
		String ver = sdkVersion;
		try{
			// Integer.valueOf drops leading zeros, so "010203" would become "1.2.3".
			ver =  Integer.valueOf(sdkVersion.substring(0,2)) + "." + Integer.valueOf(sdkVersion.substring(2,4)) + "." + Integer.valueOf(sdkVersion.substring(4,6));
		}catch (Exception e) {
			logger.logThrowable(e);
		}
		return ver;
	}
	
	public static String getBuildDate(){
		String date = buildDate;
		try{
			date = buildDate.substring(0,4) + "-" + buildDate.substring(4, 6) + "-" + buildDate.substring(6, 8);
		}catch (Exception e) {
			logger.logThrowable(e);
		}
		
		return date;
	}
}
