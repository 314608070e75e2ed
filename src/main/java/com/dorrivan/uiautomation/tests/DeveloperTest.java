/*
 * Logs in on the developer site, opens the blog page, checks its title and content, then logs out,
 * asserting the login state after each of the three stages.
 */
package com.dorrivan.uiautomation.tests;

import com.dorrivan.uiautomation.framework.SeleniumTest;
import com.dorrivan.uiautomation.pages.DeveloperPage;
import com.dorrivan.uiautomation.ui.DeveloperUI;

import org.junit.Assert;
import org.junit.Test;

/**
 * Example suite for the developer site.
 */
public class DeveloperTest extends SeleniumTest {
	private DeveloperPage page = new DeveloperPage();

	@Test
	public void testLoginNavigateLogout() {
		page.navToHomePage();
		page.login();
		Assert.assertTrue(page.isLogined());

		// The login state is checked again after navigating, so the session must survive the move
		// to the blog page.
		page.navTo(DeveloperUI.BLOG);
		page.assertElementTextContain(DeveloperUI.PAGE_CONTENT_TITLE, "Blog");
		page.assertDevConDisplay();
		Assert.assertTrue(page.isLogined());

		page.logout();
		Assert.assertFalse(page.isLogined());
	}
}
