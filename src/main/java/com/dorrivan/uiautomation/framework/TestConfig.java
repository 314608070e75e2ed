/*
 * Reads config/config.xml once, in the constructor of a lazily created singleton, and turns it
 * into a Selenium server address, a list of test classes and a map of named environments.
 * TestRunner then asks it for the filtered tests, the environment names and a WebDriver for each
 * browser. If no server address is configured, browsers start locally; otherwise they start as
 * sessions on the remote server. An unreadable file or an incomplete environment entry ends the
 * process with status 1, while a bad server or test-suite entry only prints a warning.
 */
package com.dorrivan.uiautomation.framework;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.openqa.selenium.Dimension;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Point;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.firefox.FirefoxProfile;
import org.openqa.selenium.firefox.internal.ProfilesIni;
import org.openqa.selenium.ie.InternetExplorerDriver;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TestConfig {
	/**
	 * This package is scanned when the file has no testsuite tags, and loadTest prefixes it to
	 * class names that have no dot.
	 */
	protected static final String DEFAULT_TEST_PACKAGE = "com.dorrivan.uiautomation.tests";
	protected static final String DEFAULT_TEST_SUFFIX = ".class";

	protected File configFile = null;
	protected Document configDocument = null;
	protected ArrayList<Class<?>> tests = new ArrayList<Class<?>>();
	/**
	 * Keyed by each environment's name, so a repeated name replaces the earlier entry; TestRunner
	 * looks up the same keys through getAllEnvironments.
	 */
	protected HashMap<String, TestEnvironment> environments = new HashMap<String, TestEnvironment>();
	protected String seleniumServer = null;

	public static TestConfig instance = null;
	public static TestConfig getInstance() {
	    if (instance == null) {
	        instance = new TestConfig();
	    }
	    return instance;
	}

	/**
	 * loadDocument has to run first, because every step below reads configDocument.
	 */
	private TestConfig() {
		loadDocument();

		// Load selenium server.
		try {
			// item(0) returns null when the tag is missing or empty, so the chained calls throw a
			// NullPointerException; it is caught here and leaves seleniumServer null, which
			// selects local browsers.
			Node nvalue = configDocument
					.getElementsByTagName("seleniumServer").item(0)
					.getChildNodes().item(0);
			seleniumServer = nvalue.getNodeValue();
		} catch (NullPointerException e) {
			System.out.println("WARNING: <seleniumServer> tag misconfigured in config.xml. Please have a check.");
		}

		// Load test suites.
		NodeList suiteList = configDocument.getElementsByTagName("testsuite");

        // The text of each testsuite tag is a package name that is scanned for ".class" entries.
        // The default package is used only when there are no testsuite tags at all, so a file
        // whose only suite is broken loads no tests.
        if(suiteList.getLength()>=1){
            for(int i=0;i<suiteList.getLength();i++){
                try{
                    NodeList nlist = suiteList.item(i).getChildNodes();
                    Node nvalue = nlist.item(0);
                    loadAllTests(nvalue.getNodeValue(), DEFAULT_TEST_SUFFIX);
                } catch (NullPointerException e){
                    System.out.println("WARNING: <testsuite> tag " + (i + 1) +" misconfigured in config.xml. Please have a check.");
                }
            }
        } else
            loadAllTests(DEFAULT_TEST_PACKAGE, DEFAULT_TEST_SUFFIX);

		// Load environments.
		NodeList envlist = configDocument.getElementsByTagName("environment");

        for(int i=0;i<envlist.getLength();i++) {
            Node env = envlist.item(i);
            if(env.getNodeType() == Node.ELEMENT_NODE) {
                try {
                    // A missing child tag or an empty one throws a NullPointerException, and that
                    // exits the process, so all five values, company included, are required.
                    String name = getChildValue(env, "name");
                    String username = getChildValue(env, "username");
                    String password = getChildValue(env, "password");
                    String baseUrl = getChildValue(env, "baseUrl");
                    String company = getChildValue(env, "company");
                    TestEnvironment environment = new TestEnvironment(name, company, username, password, baseUrl);
                    environments.put(name, environment);
                } catch (NullPointerException e) {
                    System.out.println("Environment configuration cannot be parsed. Each <environment> requires the name, company, username, password, and baseUrl elements.");
                    System.exit(1);
				}
            }
		}
	}

    /**
     * Takes the first descendant with this tag name at any depth, not only a direct child, and
     * returns the value of that tag's first child node; for a name tag containing QE1, the result
     * is "QE1".
     */
    protected String getChildValue(Node node, String childName) throws NullPointerException {
        Element e = (Element) node;
        NodeList n = e.getElementsByTagName(childName).item(0).getChildNodes();
        Node nvalue = n.item(0);
        return nvalue.getNodeValue();
    }

	/**
	 * Load the configuration into memory.
	 */
	protected void loadDocument() {
		try {
			// The relative path is resolved against the working directory, so the runner must
			// start from the project root.
			configFile = new File("config/config.xml");
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			// The configuration needs no external entities.
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			// Any parse or I/O failure exits here, because nothing in the constructor can work
			// without a document.
			configDocument = dBuilder.parse(configFile);
		} catch (Exception e) {
			System.out.println("There was a problem in loading the test configuration:\n\n");
			e.printStackTrace();
			System.exit(1);
		}
	}

	/**
	 * Load a single test class by fully-qualified name. If the test cannot be
	 * loaded, skip it.
	 * 
	 * @param className
	 *            The fully-qualified name of the test to load.
	 */
	protected void loadTest(String className) {
		// A bare name such as "LoginTest" becomes "com.dorrivan.uiautomation.tests.LoginTest".
		if (!className.contains(".")) {
			className = DEFAULT_TEST_PACKAGE + "." + className;
		}
		Class<?> testClass = null;
		try {
			testClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			System.out
					.println("There was a problem loading the specified test '"
							+ className + "': Class not found. Skipping.");
		} catch (Exception e) {
			System.out.println("There was a problem loading the specified test '" + className + "': Unknown error. Skipping.");
		}
		if (testClass != null) {
			this.tests.add(testClass);
		}
	}

	/**
	 * Loads all test cases from the specified package whose name ends with the
	 * specified suffix. These tests are added to the list of tests to run.
	 * 
	 * @param pack
	 *            The full name of the package to load from. Example:
	 *            "com.dorrivan.uiautomation.tests".
	 * @param suffix
	 *            The name suffix of classes to load from the package. Example:
	 *            "Test".
	 */
	protected void loadAllTests(String pack, String suffix) {
		System.out.println("Loading all tests from " + pack + "...");
		// Every class that TestLoader returns for the package and suffix is added, except those
		// whose simple name is TemplateTest.
		Set<Class<?>> classes = TestLoader.getClasses(pack, suffix);
		for (Class<?> c : classes) {
		    if (!c.getSimpleName().equals("TemplateTest")) {
		        this.tests.add(c);
            }
		}
	}

	/**
	 * Get the list of registered tests in the current scope filtered by name.
	 */
	public ArrayList<Class<?>> getTests(String filter) {
		// Filter parts are joined by "+" and compared in lower case with each class's canonical
		// name. "login+cart" keeps any class whose name contains either part, and the break keeps
		// a class from being added twice. A null filter throws here, which is why run() replaces
		// null with "".
		String[] filterList = filter.toLowerCase().split("\\+");
		if (filter.isEmpty()) {
			// The empty filter returns the internal list itself, not a copy.
			return this.getTests();
		}
		ArrayList<Class<?>> tempList = new ArrayList<Class<?>>();
		for (Class<?> c : tests) {
			for (String part : filterList) {
				if (c.getCanonicalName().toLowerCase().contains(part)) {
					tempList.add(c);
					break;
				}
			}
		}
		return tempList;
	}

	/**
	 * Get all registered tests in the current scope.
	 */
	public ArrayList<Class<?>> getTests() {
		return this.tests;
	}

	/**
	 * Get all registered environments.
	 */
	public HashMap<String, TestEnvironment> getEnvironments() {
		return this.environments;
	}

	/**
	 * Get a registered environment configuration by name.
	 */
	public TestEnvironment getEnvironment(String name) {
		return this.environments.get(name);
	}

	/**
     * Get all environment names.
     */
	public String[] getAllEnvironments() {
	    // The order follows HashMap iteration, not the order of the entries in the file, so the
	    // runs for each browser may go in any environment order.
	    return environments.keySet().toArray(new String[environments.size()]);
    }

	/**
	 * Get the remote Grid/Selenium RC server if configured.
	 */
	public String getSeleniumServer() {
		return seleniumServer;
	}
	
	/**
     * Get WebDriver based on the browser configuration
     */
	public WebDriver getWebDriver(String browser) {
		// A null server means local driver executables; any other value is treated as a remote
		// grid URL.
		String server = getSeleniumServer();
		if (server == null) {
			// Handling local selenium.
			WebDriver driver = null;
			// Browser names are compared without regard to case, and a name other than chrome,
			// firefox or ie leaves the driver null.
			if ("chrome".equals(browser.toLowerCase())) {
				// The driver executable path is relative to the working directory.
				System.setProperty("webdriver.chrome.driver",
						"drivers/chrome-win.exe");	
				ChromeOptions options = new ChromeOptions();
				options.addArguments("start-maximized");
				driver = new ChromeDriver(options);	
			} else if ("firefox".equals(browser.toLowerCase())) {
				ProfilesIni allProfiles = new ProfilesIni();
				FirefoxProfile profile = allProfiles.getProfile("default");				
				profile.setEnableNativeEvents(false);
				profile.setAcceptUntrustedCertificates(true);
				driver = new FirefoxDriver(profile);
				driver.manage().window().setPosition(new Point(0, 0));
				// Firefox is placed at the top-left corner and sized to 1280 by 1024, so page
				// layouts match across runs; Chrome is maximised instead.
				Dimension screenResolution = new Dimension(1280, 1024);
				driver.manage().window().setSize(screenResolution);
			} else if ("ie".equals(browser.toLowerCase())) {
				DesiredCapabilities ieCapabilities = DesiredCapabilities
						.internetExplorer();
				// This capability lets the IE driver start even when the Protected Mode settings
				// differ between security zones.
				ieCapabilities.setCapability("ignoreProtectedModeSettings", true);
				driver = new InternetExplorerDriver(ieCapabilities);
				((JavascriptExecutor) driver).executeScript("window.resizeTo(1280, 1024);");
				((JavascriptExecutor) driver).executeScript("window.moveTo(0, 0);");
			}
			return driver;
		} else {
			// Handling remote grid server..
			return getRemoteWebDriver(server, browser);
		}
	}
	
	/**
     * Get RemoteWebDriver based on the browser configuration
     */
	public WebDriver getRemoteWebDriver(String server, String browser) {

		DesiredCapabilities capability = null;
		if ("chrome".equals(browser.toLowerCase())) {
			capability = DesiredCapabilities.chrome();
		} else if ("firefox".equals(browser.toLowerCase())) {
			capability = DesiredCapabilities.firefox();	
		} else if ("ie".equals(browser.toLowerCase())) {			
			capability = DesiredCapabilities.internetExplorer();
			capability.setCapability("ignoreProtectedModeSettings", true);
		}
		
		try {
			// A malformed server URL and any failure to open a session both return null, which
			// runOnce counts as a failed run.
			WebDriver driver = new RemoteWebDriver(new URL(server), capability);
			if ("chrome".equals(browser.toLowerCase())) {
			} else if ("firefox".equals(browser.toLowerCase())) {
				// On the remote path, only Firefox windows are positioned and resized.
				driver.manage().window().setPosition(new Point(0, 0));
				Dimension screenResolution = new Dimension(1280, 1024);
				driver.manage().window().setSize(screenResolution);									
			} else if ("ie".equals(browser.toLowerCase())) {
				
			} 
			return driver;
		} catch (MalformedURLException e) {
			System.err.println("ERROR: The selenium server URL is malformed.");
			return null;
		} catch (Exception e) {
			System.err.println("ERROR: No available " + browser + " session on server " + server + ".");
			return null;
		}
	}
}
