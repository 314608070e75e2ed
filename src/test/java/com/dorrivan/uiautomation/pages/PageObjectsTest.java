/*
 * Exercises SeleniumPage helpers and the DorrivanPage login in a single local browser. The browser
 * is opened once per class and kept in TestEnvironment.driver, which the page helpers use, and
 * each test starts from a fresh load of the QE1 login page.
 */
package com.dorrivan.uiautomation.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dorrivan.uiautomation.framework.SeleniumPage;
import com.dorrivan.uiautomation.framework.TestConfig;
import com.dorrivan.uiautomation.framework.TestEnvironment;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;

/**
 * Page helpers and the Dorrivan login in local Chrome, on the stand-in site that stubs/setup.sh serves.
 */
public class PageObjectsTest {
	private SeleniumPage page = new SeleniumPage();
	private String loginUrl = TestConfig.getInstance().getEnvironment("QE1").getBaseUrl();

	@BeforeClass
	public static void startBrowser() {
		TestEnvironment.driver = TestConfig.getInstance().getWebDriver("Chrome");
	}

	@AfterClass
	public static void quitBrowser() {
		TestEnvironment.driver.quit();
	}

	@Before
	public void openLoginPage() {
		TestEnvironment.driver.get(loginUrl);
	}

	@Test
	public void keysAreSent() {
		// Installs document listeners that record each keydown and keyup with its key, so the test
		// can read back what the browser received.
		page.executeScript("window.keys=[];['keydown','keyup'].forEach(function(t){"
				+ "document.addEventListener(t,function(e){keys.push(t+' '+e.key);});});");
		page.keyDown(Keys.SHIFT);
		page.keyUp(Keys.SHIFT);
		// The element overloads must deliver the same events as the page-wide ones; events on the
		// input bubble up to the document listeners.
		page.keyDown(page.findElement(By.id("company_input_field")), Keys.SHIFT);
		page.keyUp(page.findElement(By.id("company_input_field")), Keys.SHIFT);
		assertEquals("keydown Shift,keyup Shift,keydown Shift,keyup Shift", page.executeScript("return keys.join()"));
	}

	@Test
	public void closeTabSwitchesToTheRemainingWindow() {
		// Two window handles after openTab, and the first page's URL after closeTab, show the
		// driver was moved back to the remaining window.
		page.openTab(loginUrl + "?tab");
		assertEquals(2, TestEnvironment.driver.getWindowHandles().size());
		page.closeTab();
		assertEquals(loginUrl, TestEnvironment.driver.getCurrentUrl());
	}

	@Test
	public void absenceAssertionsPassForMissingElements() {
		// A true second argument asserts absence, so both calls pass for an id that is not on the
		// page.
		page.assertElementExists("missing_element", true);
		page.assertElementExistsBySelector("#missing_element", true);
	}

	@Test
	public void loginLandingWithoutQueryLeavesNoSession() throws Exception {
		File landing = File.createTempFile("landing", ".html");
		landing.deleteOnExit();
		// The page's button replaces the body with a company header but leaves the URL unchanged,
		// and isLogined must still report false.
		Files.write(landing.toPath(), ("<input id='company_input_field'><input id='username_input_field'>"
				+ "<input id='password_input_field'><select id='version_options'><option value='15'>15</select>"
				+ "<button id='login_button' onclick=\"document.body.innerHTML='<b id=company_name_header>Co</b>'\">"
				+ "<span>Log in</span></button>").getBytes("UTF-8"));
		TestEnvironment.current = new TestEnvironment("Local", "Co", "user", "pass", landing.toURI().toString());
		DorrivanPage dorrivan = new DorrivanPage();
		dorrivan.login();
		assertFalse(dorrivan.isLogined());
	}
}
