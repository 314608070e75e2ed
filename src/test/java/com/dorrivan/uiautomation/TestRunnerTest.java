/*
 * Drives TestRunner.run end to end and checks the boolean it returns, and for the login suite also
 * the XML report it writes for each browser and environment pair.
 */
package com.dorrivan.uiautomation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * Runs the suites in local Chrome against the stand-in sites that stubs/setup.sh serves.
 */
public class TestRunnerTest {

	@Test
	public void dorrivanSuiteLogsInEachNewBrowser() throws Exception {
		String[] environments = { "QE1", "QE2" };
		for (String env : environments) {
			// Old reports are deleted first, so the parse below can only read files that this run
			// wrote.
			new File("reports/Chrome_" + env + ".xml").delete();
		}
		assertTrue(TestRunner.run(environments, new String[] { "Chrome" }, "LoginTest"));
		for (String env : environments) {
			Document report = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File("reports/Chrome_" + env + ".xml"));
			// Three testcase elements match the three @Test methods of LoginTest, in each
			// environment's report.
			assertEquals(3, report.getElementsByTagName("testcase").getLength());
			assertEquals(0, report.getElementsByTagName("failure").getLength());
		}
	}

	@Test
	public void developerSuitePasses() {
		assertTrue(TestRunner.run(new String[] { "Dev" }, new String[] { "Chrome" }, "DeveloperTest"));
	}

	@Test
	public void unknownBrowserOrEnvironmentFails() {
		// An unknown browser name and an unknown environment name must each make run return false.
		assertFalse(TestRunner.run(new String[] { "Dev" }, new String[] { "Opera" }, "DeveloperTest"));
		assertFalse(TestRunner.run(new String[] { "QE9" }, new String[] { "Chrome" }, "DeveloperTest"));
	}
}
