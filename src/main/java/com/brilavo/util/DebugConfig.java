/*
 * Static debug state: enabled gates all Logger output, and deviceCode is a settable string.
 */
package com.brilavo.util;

public class DebugConfig {

	public static boolean enabled = false;
	private static String deviceCode = "";
	
	
	public static String getDeviceCode() {
		
		return deviceCode;
	}


	public static void setDeviceCode(String deviceCode) {
		
		DebugConfig.deviceCode = deviceCode;
	}
}
