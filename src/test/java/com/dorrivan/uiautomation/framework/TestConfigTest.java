/*
 * Checks the shared TestConfig: the environments it loads and their fields, how getTests matches
 * suite filters, and which classes TestLoader keeps.
 */
package com.dorrivan.uiautomation.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrivan.uiautomation.tests.Cleanable;
import com.dorrivan.uiautomation.tests.DeveloperTest;
import com.dorrivan.uiautomation.tests.DorrivanTest;
import com.dorrivan.uiautomation.tests.LoginTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class TestConfigTest {
	private TestConfig config = TestConfig.getInstance();

	@Test
	public void shippedConfigHasItsEnvironmentsAndLocalBrowsers() {
		// Compared as sets, so the order that getAllEnvironments returns does not matter.
		assertEquals(new HashSet<String>(Arrays.asList("QE1", "QE2", "Dev")),
				new HashSet<String>(Arrays.asList(config.getAllEnvironments())));
		TestEnvironment qe1 = config.getEnvironment("QE1");
		assertEquals("Northwind", qe1.getCompany());
		assertEquals("qe.one", qe1.getUsername());
		assertEquals("qe1-pass", qe1.getPassword());
		assertTrue(qe1.getBaseUrl().startsWith("http://localhost:"));
		assertNull(config.getSeleniumServer());
	}

	@Test
	public void filterPartsMatchCaseInsensitiveSubstringsOnce() {
		assertEquals(Arrays.asList(LoginTest.class), config.getTests("LOGIN"));
		// '+' separates filter parts; 'uiautomation.tests' matches both suites and 'login' matches
		// LoginTest again, yet the list holds two classes, so a class matched by several parts is
		// added once.
		ArrayList<Class<?>> both = config.getTests("login+uiautomation.tests");
		assertEquals(2, both.size());
		assertEquals(new HashSet<Class<?>>(Arrays.asList(LoginTest.class, DeveloperTest.class)), new HashSet<Class<?>>(both));
		// An empty filter yields the same list as the no-argument getTests.
		assertEquals(config.getTests(), config.getTests(""));
		assertTrue(config.getTests("nosuchsuite").isEmpty());
	}

	@Test
	public void loaderKeepsOnlyRunnableSuites() {
		// The suffix '.class' accepts every class file, so the exclusions below come from the
		// runnable check alone, not from the name filter.
		Set<Class<?>> classes = TestLoader.getClasses(TestConfig.DEFAULT_TEST_PACKAGE, ".class");
		assertTrue(classes.contains(LoginTest.class));
		assertTrue(classes.contains(DeveloperTest.class));
		assertFalse(classes.contains(Cleanable.class));
		assertFalse(classes.contains(DorrivanTest.class));
	}
}
