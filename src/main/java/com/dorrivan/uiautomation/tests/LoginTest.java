/*
 * Runs three checks on an already logged-in session: the header shows the current environment's
 * company, switching product changes the page title, and switching language takes effect.
 */
package com.dorrivan.uiautomation.tests;

import com.dorrivan.uiautomation.framework.TestEnvironment;
import com.dorrivan.uiautomation.pages.DorrivanPage;
import com.dorrivan.uiautomation.ui.DorrivanUI;

import org.junit.Assert;
import org.junit.Test;

/**
 * Example suite for the Dorrivan site: DorrivanTest logs the browser in once.
 */
public class LoginTest extends DorrivanTest {
	private DorrivanPage page = new DorrivanPage();

	@Test
	public void testCompanyInHeader() {
		// The expected company comes from TestEnvironment.current, so this needs the runner to
		// have set the environment under test.
		page.assertElementTextContain(DorrivanUI.COMPANY_NAME_HEADER, TestEnvironment.current.getCompany());
	}

	@Test
	public void testSwitchProduct() {
		page.switchProduct("Analytics");
		Assert.assertTrue(page.getDriver().getTitle().contains("Analytics"));
	}

	@Test
	public void testSwitchLanguage() {
		page.switchLanguage("de_DE");
		Assert.assertTrue(page.checkLanguage("de_DE"));
	}
}
