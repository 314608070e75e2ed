package com.dorrivan.uiautomation.framework;

import org.openqa.selenium.WebDriver;

/**
 * One configured environment. The driver and environment of the running pair are kept in the
 * static fields that TestRunner.runOnce sets and the page objects read.
 */
public class TestEnvironment {
	public static WebDriver driver = null;
	public static TestEnvironment current = null;

	private String name;
	private String company;
	private String username;
	private String password;
	private String baseUrl;

	public TestEnvironment(String name, String company, String username, String password, String baseUrl) {
		this.name = name;
		this.company = company;
		this.username = username;
		this.password = password;
		this.baseUrl = baseUrl;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public String getCompany() {
		return company;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
