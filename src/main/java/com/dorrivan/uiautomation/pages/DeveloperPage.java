/*
 * Page object for the developer site, built on the SeleniumPage helpers and the shared
 * TestEnvironment settings. The WELCOME element is the login marker: isLogined checks for it,
 * login waits for it and logout waits for the login link instead. Login first opens the base URL
 * only if the browser is elsewhere, then fills company, username and password from
 * TestEnvironment.current.
 */
package com.dorrivan.uiautomation.pages;

import com.dorrivan.uiautomation.framework.SeleniumPage;
import com.dorrivan.uiautomation.framework.TestEnvironment;
import com.dorrivan.uiautomation.ui.DeveloperUI;

import java.util.ArrayList;

import org.openqa.selenium.By;

/**
 * Page object for developer related target
 * 
 */
public class DeveloperPage extends SeleniumPage {
	/**
	 * Checks whether the welcome element is shown, i.e. a user is logged in
	 */
	public boolean isLogined() {

		if (isElementExists(DeveloperUI.WELCOME)) {
			return true;
		}
		return false;
	}

	public boolean matchBaseUrl() {

		String currentSite = getDriver().getCurrentUrl();
		if (currentSite.contains(TestEnvironment.current.getBaseUrl())) {
			return true;
		}
		return false;

	}

	public void login() {
		if (!isLogined()) {
			// Any page under the base URL is kept, so the login link is clicked on the current
			// page.
			if (!matchBaseUrl()) {
				getDriver().get(TestEnvironment.current.getBaseUrl());
			}

			assertElementExists(DeveloperUI.LOGIN_LINK);
			click(DeveloperUI.LOGIN_LINK);
			// The inputs are cleared and typed only after all four login-window elements are
			// present.
			waitUntilLoginWindow();

			clear(DeveloperUI.COMPANY_INPUT);
			type(DeveloperUI.COMPANY_INPUT, TestEnvironment.current.getCompany());
			clear(DeveloperUI.USERNAME_INPUT);
			type(DeveloperUI.USERNAME_INPUT, TestEnvironment.current.getUsername());
			clear(DeveloperUI.PASSWORD_INPUT);
			type(DeveloperUI.PASSWORD_INPUT, TestEnvironment.current.getPassword());

			click(DeveloperUI.LOGIN_BUTTON);
			waitUntilLogoutLink();
		}
	}

	public void logout() {
		if (isLogined()) {
			assertElementExists(DeveloperUI.LOGOUT_LINK);
			click(DeveloperUI.LOGOUT_LINK);
			waitUntilLoginLink();
		}

	}

	public void navToHomePage() {
		TestEnvironment.driver.get(TestEnvironment.current.getBaseUrl());
		waitUntilPageLoad();
	}
	
	public void waitUntilLoginWindow(){
		ArrayList<By> list = new ArrayList<By>();
		list.add(DeveloperUI.COMPANY_INPUT);
		list.add(DeveloperUI.USERNAME_INPUT);
		list.add(DeveloperUI.PASSWORD_INPUT);
		list.add(DeveloperUI.LOGIN_BUTTON);

		waitUntilElements(list);
		list.clear();
	}
	/**
	 * Navigation counts as finished when PAGE_CONTENT_TITLE appears, so navTo and navToHomePage
	 * depend on it.
	 */
	public void waitUntilPageLoad() {
		waitUntilElement(DeveloperUI.PAGE_CONTENT_TITLE);
	}
	public void waitUntilLogoutLink(){
		waitUntilElement(DeveloperUI.WELCOME);
	}
	public void waitUntilLoginLink(){
		waitUntilElement(DeveloperUI.LOGIN_LINK);
	}
	
	public void navTo(By headNavTag){
		click(headNavTag);
		waitUntilPageLoad();
	}
	
	
	public void assertDevConDisplay() {
		assertElementExists(DeveloperUI.ACCOUNT_NAV);
		assertElementExists(DeveloperUI.FOOT_NAV);
		assertElementExists(DeveloperUI.HEAD_NAV);
		assertElementExists(DeveloperUI.LANGUAGE_SELECTION);
		assertElementExists(DeveloperUI.CONTENT_TITLE);
	}

}
