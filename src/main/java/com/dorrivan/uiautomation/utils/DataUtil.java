/*
 * Builds names from AUTO- plus the current time to the millisecond.
 */
package com.dorrivan.uiautomation.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataUtil {
	public String generateUniqueName() {
		// kk counts hours 1 to 24, so midnight prints as 24, not 00.
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddkkmmssSSS");
		String name = "AUTO-"+sf.format(new Date());
		return name;
	}
}
