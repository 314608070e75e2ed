/*
 * Boots a Selenium server on port 4455, points the shared TestConfig at it, and checks that
 * getWebDriver then returns a RemoteWebDriver that can load the QE1 page; also checks that a URL
 * without a scheme gives no driver.
 */
package com.dorrivan.uiautomation.framework;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.openqa.selenium.remote.server.SeleniumServer;

/**
 * The configured-server path of getWebDriver, against a real Selenium server on a local port.
 */
public class RemoteWebDriverTest {

	@Test
	public void chromeRunsOnTheConfiguredServer() {
		System.setProperty("webdriver.chrome.driver", "drivers/chrome-win.exe");
		SeleniumServer server = new SeleniumServer(4455);
		server.boot();
		TestConfig config = TestConfig.getInstance();
		// TestConfig is a shared singleton, so the finally block clears this URL to keep it from
		// reaching other tests, such as the null-server check in TestConfigTest.
		config.seleniumServer = "http://localhost:4455/wd/hub";
		WebDriver driver = null;
		try {
			driver = config.getWebDriver("Chrome");
			assertTrue(driver instanceof RemoteWebDriver);
			driver.get(config.getEnvironment("QE1").getBaseUrl());
			assertTrue(driver.findElement(By.id("company_input_field")).isDisplayed());
		} finally {
			config.seleniumServer = null;
			if (driver != null) {
				driver.quit();
			}
			server.stop();
		}
	}

	@Test
	public void malformedServerUrlGivesNoDriver() {
		assertNull(TestConfig.getInstance().getRemoteWebDriver("localhost:4455/wd/hub", "Chrome"));
	}
}
