package com.dorrivan.uiautomation.listeners;

import java.util.List;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

/**
 * Provides methods to print test result information to console
 * 
 */
public class ConsolePrinter extends RunListener {
	// Browser of current running suite
	private String browser;
	// Environment of current running suite
	private String envName;
	// Position of currently running test case
	private int number = 1;
	// Run result of last test case
	private boolean lastSuccessful;
	/**
	 * Constructor
	 */
	public ConsolePrinter(String browser, String envName) {
		this.browser = browser;
		this.envName = envName;
	}
	/* (non-Javadoc)
	 * @see org.junit.runner.notification.RunListener#testRunStarted(org.junit.runner.Description)
	 */
	public void testRunStarted(Description description) throws Exception {
		// Printed once per run, before any test output, so the environment header always precedes
		// the numbered test lines.
		System.out.println("Starting to run "+description.testCount()+" test case(s) on "+envName+" using "+browser+"...");
		System.out.println("==========Environment==========");
		System.out.println("Browser    : "+browser);
		System.out.println("Environment: "+envName);
		System.out.println("=============Tests=============");
	}
	/* (non-Javadoc)
	 * @see org.junit.runner.notification.RunListener#testRunFinished(org.junit.runner.Result)
	 */
	public void testRunFinished(Result result) throws Exception {
		// Passed is the run count, which leaves out ignored tests, minus failed tests. For example,
		// 10 run, 1 ignored and 2 failed prints "Test Passed: 8/10".
		int passCount = result.getRunCount()-result.getFailureCount();
		int totalCount = result.getRunCount();
		// Run time is in milliseconds and integer division truncates, so 2999 ms prints "2s".
		long timeSpent = result.getRunTime()/1000;
		
		String desc = result.wasSuccessful()==true ? "Successful" : result.getFailureCount()+" Failure(s)";
		
		System.out.println("============Summary============");
		System.out.println("Test Result: "+desc);
		System.out.println("Browser    : "+browser);
		System.out.println("Environment: "+envName);
		System.out.println("Test Passed: "+passCount+"/"+totalCount);
		System.out.println("Time Spent : "+timeSpent+"s");
		
		if (!result.wasSuccessful()) {
			System.out.println("============Failure============");
			List<Failure> list = result.getFailures();
			for (int i=0;i<list.size();i++) {
				Failure failure = list.get(i);
				// Failures are numbered from 1 here, separately from the per-test counter used in
				// testStarted.
				System.out.println("["+(i+1)+"]"+failure.getMessage());
				System.out.println(failure.getTrace());
			}
		}
		
		System.out.println("===============================\n");
	}
	
	/* (non-Javadoc)
	 * @see org.junit.runner.notification.RunListener#testStarted(org.junit.runner.Description)
	 */
	public void testStarted(Description description) throws Exception {
		// Uses print rather than println so the "Pass" or "Fail" from testFinished lands on the
		// same line. The counter starts at 1 and advances after printing.
		System.out.print("["+number+"]Testing "+description.getClassName()+"."+description.getMethodName()+"()...");
		// Initialize flag
		lastSuccessful = true;
		// Increase the position of current test case
		number++;
	}
	/* (non-Javadoc)
	 * @see org.junit.runner.notification.RunListener#testFinished(org.junit.runner.Description)
	 */
	public void testFinished(Description description) throws Exception {
		// lastSuccessful is reset in testStarted and cleared only by testFailure, which JUnit
		// fires between testStarted and testFinished for the same test.
		if (lastSuccessful)
			System.out.println("Pass");
		else
			System.out.println("Fail");
	}
	/* (non-Javadoc)
	 * @see org.junit.runner.notification.RunListener#testFailure(org.junit.runner.notification.Failure)
	 */
	public void testFailure(Failure failure) throws Exception {
		lastSuccessful = false;
	}
	/* (non-Javadoc)
	 * @see org.junit.runner.notification.RunListener#testAssumptionFailure(org.junit.runner.notification.Failure)
	 */
	public void testAssumptionFailure(Failure failure) {
		System.out.println("testAssumptionFailure");
	}
	/* (non-Javadoc)
	 * @see org.junit.runner.notification.RunListener#testIgnored(org.junit.runner.Description)
	 */
	public void testIgnored(Description description) throws Exception {
		// JUnit reports ignored tests without calling testStarted, so the position counter does
		// not advance for them.
		System.out.println("testIgnored");
	}

}
