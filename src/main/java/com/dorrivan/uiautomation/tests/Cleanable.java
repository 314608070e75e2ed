/*
 * Contract with one method, clean, that takes any object; implementers decide what cleaning it
 * means.
 */
package com.dorrivan.uiautomation.tests;

public interface Cleanable {
	public void clean(Object object);
}
