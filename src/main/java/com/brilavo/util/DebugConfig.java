package com.brilavo.util;

public class DebugConfig {

	public static boolean enabled = false;
	private static String storedValue = "";
	
	
	public static String getStoredValue() {
		
		return storedValue;
	}


	public static void setStoredValue(String storedValue) {
		
		DebugConfig.storedValue = storedValue;
	}
}
