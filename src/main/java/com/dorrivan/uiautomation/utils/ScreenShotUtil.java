/*
 * Lazily created, shared holder for a single mutable time-name string that callers set and read;
 * getInstance is synchronized but the accessors are not.
 */
package com.dorrivan.uiautomation.utils;

public class ScreenShotUtil {
	private String timeName;
	private static ScreenShotUtil instance;
	public static synchronized ScreenShotUtil getInstance(){
		if (instance == null){
			instance = new ScreenShotUtil();
		}
		return instance;
	}
	private ScreenShotUtil(){
	}
	public String getTimeName() {
		return timeName;
	}

	public void setTimeName(String timeName) {
		this.timeName = timeName;
	}
}
