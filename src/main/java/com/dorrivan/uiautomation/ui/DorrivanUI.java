/*
 * Locators for the login form, the header product menu and the support-language selector. These
 * fields are public static but not final, so any caller can reassign one for every later user.
 */
package com.dorrivan.uiautomation.ui;

import org.openqa.selenium.By;

public class DorrivanUI {
	
	public static By LOGIN_BUTTON = By.xpath("//button[@id='login_button']/span");
	public static By COMPANY_INPUT = By.id("company_input_field");
	public static By USERNAME_INPUT = By.id("username_input_field");
	public static By PASSWORD_INPUT = By.id("password_input_field");
	public static By VERSION_OPTIONS = By.id("version_options");
	public static By COMPANY_NAME_HEADER = By.id("company_name_header");
	public static By ADOBE_DIGITAL_MARKETING_SUITE_BUTTON = By.id("suite_products_menu");
	public static By getProductButton(String productName){
		// The link text must equal productName exactly, including spacing and case.
		return By.xpath("//ul/li[@class='header_product']/a[text()='"+ productName +"']");
	}
	public static By PRODUCT_ITEM_BUTTON = By.id("prod_gen_link");
	public static By LANGUAGE_SELECTION_DROPDOWN_BUTTON = By.xpath("//div[@id='contact_support_language']/div[@class='CustomSelect']/a");
	/**
	 * Targets the hidden input inside the custom select rather than the visible dropdown link.
	 */
	public static By LANGUAGE_WATCH = By.xpath("//div[@id='contact_support_language']/div[@class='CustomSelect']/input[@type='hidden']");
	public static By getLanguageButton(String languageID){
		// Picks the list entry by its data-value attribute, so callers pass a language ID, not its
		// displayed label.
		return By.xpath("//ul[@class='CustomSelect-list']/li/a[@data-value='"+ languageID +"']");
	}
	
}
