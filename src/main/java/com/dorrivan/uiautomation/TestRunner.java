/*
 * Runs the selected JUnit test classes once for each pair of browser and matching configured
 * environment, and reports overall success through its return value and the process exit code. The
 * command-line lists of browsers and environments are split on "+", defaults fill in null values,
 * and a timestamp shared by the whole process names the screenshot folder. Before each run the
 * driver and environment are placed in the static TestEnvironment fields, where the page code
 * reads them.
 */
package com.dorrivan.uiautomation;

import com.dorrivan.uiautomation.framework.TestConfig;
import com.dorrivan.uiautomation.framework.TestEnvironment;
import com.dorrivan.uiautomation.listeners.ConsolePrinter;
import com.dorrivan.uiautomation.listeners.XmlReportPrinter;
import com.dorrivan.uiautomation.utils.ScreenShotUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.openqa.selenium.WebDriver;

public class TestRunner {
    protected String testFilter = null;
    protected String[] environments = null;
    protected String[] browsers = null;

    static String time;

    public static void main(String[] args) {
        // Two or three arguments are accepted; when the third is left out, the filter is empty,
        // and an empty filter selects every test.
        if (args.length != 2 && args.length != 3) {
            System.out.println("Usage: java TestRunner <browsers> <environments> <testFilter>");
            System.out.println("Example: java TestRunner Chrome+Firefox QE1+Beta2 genesis");
            System.exit(1);
        } else {
            // "+" is a regex metacharacter, so it is escaped: "Chrome+Firefox" gives ["Chrome",
            // "Firefox"], while an argument of just "+" gives an empty array.
            String[] browsers = args[0].split("\\+");
            String[] environments = args[1].split("\\+");
            String nameFilter = (args.length == 3 ? args[2] : "");
            boolean successful = TestRunner.run(environments, browsers, nameFilter);
            if (!successful) {
                System.exit(1);
            }
        }
    }

    /**
     * Null arguments get defaults, but empty arrays end the process with status 1 instead of
     * returning false.
     */
    public static boolean run(String[] environments, String[] browsers, String nameFilter) {
        if (nameFilter == null) {
            nameFilter = "";
        }
        if (environments == null) {
            environments = new String[]{ "QE" };
        }
        if (browsers == null) {
            browsers = new String[]{ "Chrome" };
        }

        if (browsers.length < 1) {
            System.out.println("Error: no browsers specified.");
            System.exit(1);
        }

        if (environments.length < 1) {
            System.out.println("Error: no environments specified.");
            System.exit(1);
        }

        System.out.println("Browsers    : " + Arrays.toString(browsers));
        System.out.println("Environments: " + Arrays.toString(environments));
        System.out.println("Test Filter : " + nameFilter);

        // Set before runAll so it can build screenshot paths, once per process.
        if (time == null) {
            // "kk" is the hour from 1 to 24, so the 17-digit result, such as a year, month, day,
            // hour, minute, second and millisecond run together, works as a folder name.
            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddkkmmssSSS");
            time = sf.format(new Date());
        }
        TestRunner runner = new TestRunner();
        runner.testFilter = nameFilter;
        runner.environments = environments;
        runner.browsers = browsers;
        return runner.runAll();
    }

    private boolean runAll() {
        ArrayList<Class<?>> tests = TestConfig.getInstance().getTests(testFilter);
        Class<?>[] testArray = tests.toArray(new Class[tests.size()]);
        System.out.println(testArray.length + " test files are matched.");
        if (testArray.length < 1) {
            System.out.println("Error: no test cases found.");
            System.exit(1);
        }

        boolean successful = true;
        boolean matched = false;
        // Loops over configured environment names, not the requested ones. A filter that matches
        // no configured name runs nothing and returns false.
        String[] allEnv = TestConfig.getInstance().getAllEnvironments();
        for (String browser : browsers) {
            // Each browser writes its screenshots to its own subfolder under the shared timestamp
            // folder, using Windows-style separators.
            ScreenShotUtil.getInstance().setTimeName(".\\screenshot\\" + time + "\\" + browser + "\\");
            for (String envName : allEnv) {
                if (matchEnvironment(envName)) {
                    matched = true;
                    // The non-short-circuit "&=" lets every remaining pair still run after a
                    // failure, while any single failure makes the overall result false.
                    successful &= runOnce(browser, envName, testArray);
                }
            }
        }
        return successful && matched;
    }

    private boolean runOnce(String browser, String envName, Class<?>[] testArray) {
        try {
            WebDriver driver = TestConfig.getInstance().getWebDriver(browser);
            // A null driver, as comes from an unrecognised local browser name or a failed remote
            // session, counts as a failure without running any test.
            if (driver == null) {
                return false;
            }

            // These static fields must be set before junit.run, because the page helpers get their
            // driver from TestEnvironment.driver.
            TestEnvironment.driver = driver;
            TestEnvironment.current = TestConfig.getInstance().getEnvironment(envName);

            JUnitCore junit = new JUnitCore();
            ConsolePrinter listener = new ConsolePrinter(browser, envName);
            junit.addListener(listener);

            XmlReportPrinter reportGenerator = new XmlReportPrinter(browser, envName);
            junit.addListener(reportGenerator);

            Result result = junit.run(testArray);
            junit.removeListener(listener);

            driver.quit();
            return result.wasSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The match is a case-insensitive substring test, so the filter "qe" selects both "QE1" and
     * "QE2", and an environment that matches two filters still runs once.
     */
    private boolean matchEnvironment(String env) {
        for (String envFilter : environments) {
            if (env.toLowerCase().contains(envFilter.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
