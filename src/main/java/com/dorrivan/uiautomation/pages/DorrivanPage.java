package com.dorrivan.uiautomation.pages;

import com.dorrivan.uiautomation.framework.SeleniumPage;
import com.dorrivan.uiautomation.framework.TestEnvironment;
import com.dorrivan.uiautomation.ui.DorrivanUI;

import java.net.URL;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

/**
 * Page Object for the Dorrivan site
 * 
 * 
 */
public class DorrivanPage extends SeleniumPage {
    
	/**
	 * Static, so login state is shared by every instance. It is assigned only in login, together
	 * with the driver it was captured in, so a new driver logs in again.
	 */
	protected static String sessionId = null;
	protected static WebDriver sessionDriver = null;
	
	
	/*
	 * Logged in once a session id has been captured by login() in the current driver
	 */
	public boolean isLogined(){
	    if(sessionId == null || sessionDriver != TestEnvironment.driver){
		return false;
	    }else{
		return true;
	    }
	}
	
	public void login()
	{ 
	      TestEnvironment.driver.get(TestEnvironment.current.getBaseUrl());
	      
	      clear(DorrivanUI.COMPANY_INPUT);
	      type(DorrivanUI.COMPANY_INPUT, TestEnvironment.current.getCompany());
	      clear(DorrivanUI.USERNAME_INPUT);
	      type(DorrivanUI.USERNAME_INPUT, TestEnvironment.current.getUsername());
	      clear(DorrivanUI.PASSWORD_INPUT);
	      type(DorrivanUI.PASSWORD_INPUT, TestEnvironment.current.getPassword());
	      // The version option is chosen by its value attribute, not by its visible text.
	      selectByValue(DorrivanUI.VERSION_OPTIONS, "15");
	      click(DorrivanUI.LOGIN_BUTTON);
	      waitUntilPageLoad();

	    URL currentURL=null;
	    try {
		currentURL = new URL(TestEnvironment.driver.getCurrentUrl());
	    } catch (Exception e) {
	    }

	    // Read the session id from the "ssSession" query parameter
	    String[] parts = (currentURL.getQuery() == null ? "" : currentURL.getQuery()).split("&");
	    // Each "name=value" pair is split on "=". For example, "a=1&ssSession=abc" yields "abc".
	    // If the parameter is absent, sessionId keeps its earlier value.
	    for(int i=0;i<parts.length;i++) {
	      String[] varValue = parts[i].split("=");
	      if(varValue[0].equals("ssSession")) {
		sessionId = varValue[1];
		sessionDriver = TestEnvironment.driver;
	      } 
	    }
	 }
	
	
	public void waitUntilPageLoad() {
	    waitUntilElement(DorrivanUI.COMPANY_NAME_HEADER);
	}
	public void switchProduct(String productName){
	    // Step 1: select ADOBE DIGITAL MARKETING SUITE
	    waitUntilElementClickable(DorrivanUI.ADOBE_DIGITAL_MARKETING_SUITE_BUTTON);
	    click(DorrivanUI.ADOBE_DIGITAL_MARKETING_SUITE_BUTTON);
	    //Step 2: select the specific product button
	    waitUntilElementClickable(DorrivanUI.PRODUCT_ITEM_BUTTON);
	    // Fixed pause added on top of the clickable wait before clicking the specific product.
	    sleep(500);
	    click(DorrivanUI.getProductButton(productName));
            // Waits for the company header again so the next step starts on a loaded page.
            waitUntilPageLoad();
	}
	public void switchLanguage(String languageID){
	    // Step 1: click the language selection dropdown button
	    waitUntilElementClickable(DorrivanUI.LANGUAGE_SELECTION_DROPDOWN_BUTTON);
	    click(DorrivanUI.LANGUAGE_SELECTION_DROPDOWN_BUTTON);
	    //Step 2: select the specific language button, e.g. en_US, de_DE, es_ES, ....
	    waitUntilElement(DorrivanUI.getLanguageButton(languageID));
	    // Fixed 5 s pause after the language button appears and before it is clicked.
	    sleep(5000);
	    click(DorrivanUI.getLanguageButton(languageID));
            waitUntilPageLoad();
	}
	public boolean checkLanguage(String languageID){
	    WebElement language = findElement(DorrivanUI.LANGUAGE_WATCH);
	    // Exact, case-sensitive match of the value attribute against the ID, e.g. "de_DE".
	    return language.getAttribute("value").equals(languageID);
	}
}
