package com.dorrivan.uiautomation.listeners;

import com.dorrivan.uiautomation.utils.DateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Provides method to print xml test report
 * 
 */
public class XmlReportPrinter extends RunListener implements XmlReportConstants {

	// Map each failed test case to a failure object
	private HashMap<Description, Failure> failedTests = new HashMap<Description, Failure>();
	// Map test case to the time when the test case started
	private HashMap<Description, Long> testStarts = new HashMap<Description, Long>();
	/**
	 * Double divisor, so millisecond values become fractional seconds. For example, 1500 ms gives
	 * 1.5.
	 */
	private static final double ONE_SECOND = 1000.0;

	// Output stream
	private OutputStream out;

	// Browser of current running suite
	private String browser;
	// Environment of current running suite
	private String envName;

	/**
	 * doc and rootElement are created in testRunStarted. Every later callback, including
	 * setSystemOutput and setSystemError, needs them to be set first.
	 */
	private Document doc;
	private Element rootElement;

	private static final String UNKNOWN = "unknown";

	/**
	 * Constructor
	 */
	public XmlReportPrinter(String browser, String envName) {
		this.browser = browser;
		this.envName = envName;
	}

	/**
	 * @return DocumentBuilder
	 */
	private static DocumentBuilder getDocumentBuilder() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			return factory.newDocumentBuilder();
		} catch (Exception exc) {
			// Wraps any factory or configuration failure in an Error, so it is not a checked
			// exception for callers.
			throw new ExceptionInInitializerError(exc);
		}
	}

	/**
	 * Create xml report file
	 */
	private void initOutput() {
		try {
			// The reports directory is resolved against the working directory. mkdirs is a no-op
			// when it already exists.
			File f = new File("reports");
			f.mkdirs();
			// One file per browser and environment pair, e.g. reports/firefox_qa.xml. Opening with
			// append false overwrites an earlier report for the same pair.
			f = new File("reports/" + browser + "_" + envName + ".xml");
			out = new FileOutputStream(f, false);
		} catch (Exception e) {
			// On failure the out field is not assigned, and testRunFinished then skips writing.
			e.printStackTrace();
		}
	}

	/**
	 * write the content of System.out to the result XML file.
	 * 
	 * @param out
	 *            A <code>String</code> containing System.out output.
	 */
	public void setSystemOutput(String out) {
		formatOutput("system-out", out);
	}

	/**
	 * write the content of System.err to the result XML file.
	 * 
	 * @param out
	 *            A <code>String</code> containing System.err output.
	 */
	public void setSystemError(String out) {
		formatOutput("system-err", out);
	}

	/**
	 * A Test run has started.
	 */
	public void testRunStarted(Description description) throws Exception {
		DocumentBuilder builder = getDocumentBuilder();
		doc = builder.newDocument();
		rootElement = doc.createElement("testsuite");
		// The suite name is browser and environment joined by a space.
		String n = browser + " " + envName;
		rootElement.setAttribute("name", n == null ? UNKNOWN : n);

		// add the timestamp
		String timestamp = DateUtil.format(new Date(),
				"yyyy-MM-dd'T'HH:mm:ss");
		// Local time with no zone offset.
		rootElement.setAttribute("timestamp", timestamp);
		// and the hostname.
		rootElement.setAttribute("hostname", getHostname());
	}

	/**
	 * get the local hostname
	 * 
	 * @return the name of the local host, or "localhost" if we cannot work it
	 *         out
	 */
	private String getHostname() {
		// Kept as the result when the local host name cannot be resolved.
		String hostname = "localhost";
		try {
			InetAddress localhost = InetAddress.getLocalHost();
			hostname = localhost.getHostName();
		} catch (UnknownHostException e) {
			// fall back to default 'localhost'
		}
		return hostname;
	}

	/**
	 * A Test run has ended.
	 */
	public void testRunFinished(Result result) throws Exception {
		try {
			rootElement
					.setAttribute("tests", "" + result.getRunCount());
			rootElement.setAttribute("failures", ""
					+ result.getFailureCount());
			// Always 0; every failed test is counted under failures instead.
			rootElement.setAttribute("errors", "" + 0);
			rootElement.setAttribute("time", ""
					+ (result.getRunTime() / ONE_SECOND));

			// The file is opened only after the whole tree is built. A run that ends before
			// testRunFinished leaves any earlier report untouched.
			initOutput();
			if (out != null) {
				TransformerFactory transformerFactory = TransformerFactory
						.newInstance();
				Transformer transformer = transformerFactory.newTransformer();
				DOMSource source = new DOMSource(rootElement);
				StreamResult target = new StreamResult(out);
				transformer.transform(source, target);
			}

		} catch (Exception exc) {
			exc.printStackTrace();
		} finally {
			if (out != null)
				out.close();
		}
	}

	/**
	 * A new Test is starting.
	 */
	public void testStarted(Description description) throws Exception {
		// Keyed by Description so testFinished can look up the same test to compute its duration.
		testStarts.put(description, new Long(System.currentTimeMillis()));
	}

	/**
	 * A Test is finished.
	 */
	public void testFinished(Description description) throws Exception {
		Element currentTest = doc.createElement("testcase");
		String n = description.getMethodName();
		currentTest.setAttribute("name", n == null ? UNKNOWN : n);
		currentTest.setAttribute("classname", description.getClassName());
		rootElement.appendChild(currentTest);

		// get start of test time
		Long l = testStarts.get(description);
		// Wall-clock duration in seconds. For example, 2350 ms gives 2.35.
		currentTest.setAttribute(
				"time",
				""
						+ ((System.currentTimeMillis() - l.longValue()) / ONE_SECOND));

		// testFailure runs before testFinished for the same Description, so the failure is already
		// recorded here.
		if (failedTests.containsKey(description)) {
			Element nested = doc.createElement("failure");
			currentTest.appendChild(nested);
			Failure failure = failedTests.get(description);
			String message = failure.getMessage();
			// A null or empty message leaves the attribute off entirely.
			if (message != null && message.length() > 0) {
				nested.setAttribute("message", message);
			}
			nested.setAttribute("type", failure.getException().getClass()
					.getName());
			StringWriter sw = new StringWriter();
			PrintWriter printWriter = new PrintWriter(sw);
			// The full stack trace becomes the text content of the failure element.
			failure.getException().printStackTrace(printWriter);
			Text trace = doc.createTextNode(sw.toString());
			nested.appendChild(trace);
		}
	}

	/**
	 * A Test has failed.
	 */
	public void testFailure(Failure failure) throws Exception {
		Description desc = failure.getDescription();
		// A second failure reported for the same test replaces the first one.
		failedTests.put(desc, failure);
	}

	/**
	 * write test output to the result XML file.
	 * 
	 * @param type
	 *            The output type, i.e. System.out or System.err.
	 * @param output
	 *            A <code>String</code> containing the content to be printed.
	 */
	private void formatOutput(String type, String output) {
		// Output elements are appended after whatever testcase elements exist at call time.
		Element nested = doc.createElement(type);
		rootElement.appendChild(nested);
		nested.appendChild(doc.createCDATASection(output));
	}

	public void testAssumptionFailure(Failure failure) {
	}

	public void testIgnored(Description description) throws Exception {
	}

}
