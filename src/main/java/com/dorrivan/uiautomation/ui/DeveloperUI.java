/*
 * Selenium locators for a developer site, held as static constants: navigation links built from
 * one XPath template, account and sign-in controls, and page regions. Tests hand these By values
 * to the driver, and nothing is searched until they are used.
 */
package com.dorrivan.uiautomation.ui;

import org.openqa.selenium.By;

/**
 * a class for all WebUI Objects
 */
public class DeveloperUI {
	/**
	 * Calling the static builder from a field initializer works even though it is declared further
	 * down, because methods need no initialization order.
	 */
	public static final By GET_STARTED = getNavigationXpath("get-started");
	public static final By DOCUMENTATION = getNavigationXpath("documentation");
	public static final By GALLERY = getNavigationXpath("gallery");
	public static final By BLOG = getNavigationXpath("blog");
	public static final By FORUM = getNavigationXpath("forum");
	public static final By DEV_CENTER = getNavigationXpath("dev-center");
	public static final By WELCOME = By.xpath("//div[@class='account-nav']/span");
	public static final By LOGIN_LINK = By.xpath("//a[@class='login']");
	public static final By LOGIN_BUTTON = By.id("login-button");
	public static final By COMPANY_INPUT = By.id("signin_company");
	public static final By USERNAME_INPUT = By.id("signin_username");
	public static final By PASSWORD_INPUT = By.id("signin_password");
	public static final By VERSION_OPTIONS = By.id("version_options");

	public static final By LOGOUT_LINK = By
			.xpath("//div[@class='account-nav']/a");
	public static final By PAGE_CONTENT_TITLE = By
			.xpath("//h1");
	public static final By ACCOUNT_NAV = By
			.xpath("//div[@class='account-nav']");
	public static final By FOOT_NAV = By
			.id("footer");
	public static final By HEAD_NAV = By
			.id("header");
	public static final By LANGUAGE_SELECTION = By
			.xpath("//div[@class='selector']");

	public static By getNavigationXpath(String link) {
		return By.xpath("//Li[@class='" + link + "']//a");
	}
	/**
	 * Locates the same headings as PAGE_CONTENT_TITLE.
	 */
	public static final By CONTENT_TITLE = By.xpath("//h1");


}
