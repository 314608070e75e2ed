/*
 * Runs a small nested JUnit class with one passing, one failing and one ignored test through both
 * report listeners at once, then checks the captured console text and the XML report file.
 */
package com.dorrivan.uiautomation.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Assert;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ListenersTest {
	/**
	 * Must be public and static so JUnit can instantiate it without an enclosing instance.
	 */
	public static class Sample {
		@Test
		public void passes() {
		}

		@Test
		public void fails() {
			Assert.fail("expected failure");
		}

		@Ignore
		@Test
		public void ignored() {
		}
	}

	@Test
	public void consoleAndXmlReportShowPassAndFailure() throws Exception {
		File report = new File("reports/Unit_Listeners.xml");
		report.delete();
		JUnitCore junit = new JUnitCore();
		junit.addListener(new ConsolePrinter("Unit", "Listeners"));
		junit.addListener(new XmlReportPrinter("Unit", "Listeners"));
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// System.out is swapped for a buffer during the run and restored in finally, so the
		// console printer's output can be read back and later tests still print normally.
		System.setOut(new PrintStream(console, true));
		try {
			junit.run(Sample.class);
		} finally {
			System.setOut(out);
		}

		String text = console.toString();
		assertTrue(text.contains("Sample.passes()...Pass"));
		assertTrue(text.contains("Sample.fails()...Fail"));
		// The ignored test counts neither as passed nor in the total of two, and it gets no
		// testcase element below either.
		assertTrue(text.contains("Test Passed: 1/2"));
		assertTrue(text.contains("expected failure"));

		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(report);
		assertEquals(2, doc.getElementsByTagName("testcase").getLength());
		NodeList failures = doc.getElementsByTagName("failure");
		assertEquals(1, failures.getLength());
		Element failure = (Element) failures.item(0);
		assertEquals("expected failure", failure.getAttribute("message"));
		assertEquals(AssertionError.class.getName(), failure.getAttribute("type"));
		assertEquals("fails", ((Element) failure.getParentNode()).getAttribute("name"));
		assertEquals("1", doc.getDocumentElement().getAttribute("failures"));
	}
}
