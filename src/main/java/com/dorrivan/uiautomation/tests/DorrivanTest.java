/*
 * JUnit base test that runs the inherited Selenium setup first, then logs in through DorrivanPage
 * only when the page reports no existing login.
 */
package com.dorrivan.uiautomation.tests;

import com.dorrivan.uiautomation.framework.SeleniumTest;
import com.dorrivan.uiautomation.pages.DorrivanPage;

import org.junit.After;
import org.junit.Before;

public class DorrivanTest extends SeleniumTest {
	@Before
	@Override
	public void setUp() {
		super.setUp();
		DorrivanPage page = new DorrivanPage();
		if (!page.isLogined())
			page.login();
	}

	@After
	@Override
	public void tearDown() {
		super.tearDown();
	}

}
