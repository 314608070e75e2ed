package com.dorrivan.uiautomation.framework;

import com.google.common.base.Function;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sourceforge.htmlunit.corejs.javascript.JavaScriptException;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Base for page helpers. Every call goes through the static TestEnvironment.driver, so all pages
 * share whichever driver runOnce installed.
 */
public class SeleniumPage {

    /**
     * In seconds, as WebDriverWait expects.
     */
    private static final int WAIT_TIME = 30; // 30s

    /**
     * Get the TestEnvironment webDriver.
     * @return  The current TestEnvironment webDriver.
     */
    public final WebDriver getDriver() {
        return TestEnvironment.driver;
    }

    /**
     * Returns a TargetLocator that can be used to switch to different windows/frames/alerts.
     */
    public final WebDriver.TargetLocator getLocator() {
        return getDriver().switchTo();
    }

    /**
     * Return the action class.
     */
    public final Actions getAction() {
        // Builds a new Actions object on each call, so actions from separate calls are never
        // chained together.
        return new Actions(TestEnvironment.driver);
    }

    public WebElement findElement(By by) {
        return TestEnvironment.driver.findElement(by);
    }

    public List<WebElement> findElements(By by) {
        return TestEnvironment.driver.findElements(by);
    }

    /**
     * Check whether element exists by checking if there is such element.
     *
     * @param by selector used to locate the element.
     * @return true if element exist, otherwise return false.
     */
    public boolean isElementExists(By by) {
        // findElements returns an empty list rather than throwing, which is why it is used for
        // existence checks.
        List<WebElement> list = findElements(by);
        return !list.isEmpty();
    }

    public void mouseTo(By by) {
        Actions action = new Actions(getDriver());
        action.moveToElement(findElement(by)).perform();
    }

    public void clear(By by) {
        // Fixed 500 ms pauses before and after clearing, so each call takes at least one second.
        sleep(500);
        WebElement text = findElement(by);
        text.clear();
        sleep(500);
    }

    public void type(By by, String value) {
        WebElement text = findElement(by);
        // Clicking first gives the field focus before the keys are sent.
        text.click();
        text.sendKeys(value);
    }

    public void selectByValue(By by, String value) {
        Select select = new Select(findElement(by));
        select.selectByValue(value);
    }

    public void selectByIndex(By by, int index) {
        Select select = new Select(findElement(by));
        select.selectByIndex(index);
    }

    public void selectByVisibleText(By by, String text) {
        Select select = new Select(findElement(by));
        select.selectByVisibleText(text);
    }

    public void click(By by) {
        WebElement button = findElement(by);
        button.click();
    }

    public void keyDown(Keys theKey) {
        getAction().keyDown(theKey).perform();
    }

    public void keyUp(Keys theKey) {
        getAction().keyUp(theKey).perform();
    }

    public void keyDown(WebElement element, Keys theKey) {
        getAction().keyDown(element, theKey).perform();
    }

    public void keyUp(WebElement element, Keys theKey) {
        getAction().keyUp(element, theKey).perform();
    }

    public void dragAndDrop(By source, By target) {
        WebElement source_element = findElement(source);
        WebElement target_element = findElement(target);
        Actions actions = new Actions(TestEnvironment.driver);
        // Scrolls as far down and right as the page allows before the drag. The browser clamps the
        // coordinates to the page size.
        executeScript("window.scrollTo(80000,80000)");
        actions.dragAndDrop(source_element, target_element).perform();
    }

    public void executeScript(String script, WebElement element) {
        ((JavascriptExecutor) getDriver()).executeScript(script, element);
    }

    public Object executeScript(String script) {
        return ((JavascriptExecutor) getDriver()).executeScript(script);
    }

    public void switchTab() {
        // Expects at least one window besides the current one. With several, the one chosen
        // depends on the set's iteration order. With none, next() throws NoSuchElementException.
        Set<String> handles = getDriver().getWindowHandles();
        String current = getDriver().getWindowHandle();
        handles.remove(current);
        String nextTab = handles.iterator().next();
        getLocator().window(nextTab);
    }

    /**
     * Opens url by injecting a temporary anchor, clicking it, removing it, and then switching to
     * another window.
     */
    public void openTab(String url) {
        String script = "var d=document,a=d.createElement('a');" +
                "a.target='about:blank';" +
                "a.href=arguments[0];" +
                "a.innerHTML='.';" +
                "d.body.appendChild(a);" +
                "return a";
        Object element = ((JavascriptExecutor) getDriver()).executeScript(script, url);
        if (element instanceof WebElement) {
            WebElement anchor = (WebElement) element;
            anchor.click();
            executeScript("var a=arguments[0];a.parentNode.removeChild(a);", anchor);
            this.switchTab();
        } else {
            // Reached when the script returns something other than an element.
            throw new JavaScriptException(element, "Unable to open tab", 1);
        }
    }

    /**
     * After close the driver has no current window until it switches to a remaining one.
     */
    public void closeTab() {
        String current = getDriver().getWindowHandle();
        getLocator().window(current).close();
        getLocator().window(getDriver().getWindowHandles().iterator().next());
    }

    public void assertElementExists(By by) {
        WebElement element = findElement(by);
        Assert.assertNotNull("Element not found", element);
    }

    /**
     * the dynamic present element's assertion for using the method assertElementExists.
     * The assert is valid only if all the elements exist.
     * @param bys : an ArrayList of the By sets of the present element.
     */
    public void assertElementsExist(ArrayList<By> bys) {
        WebElement element;
        for (By by : bys) {
            element = findElement(by);
            Assert.assertNotNull("Element not found", element);
        }
    }

    /**
     * Assert the element not exist.
     * @param by : a By set of the element need to check.
     */
    public void assertElementNotExists(By by) {
        List<WebElement> list = findElements(by);
        Assert.assertTrue("Unexpected element exists", list.size() == 0);
    }

    public void assertElementExists(String elementId) {
        assertElementExists(elementId, false);
    }

    /**
     * When negate is true, the check asserts that the element is absent.
     */
    public void assertElementExists(String elementId, boolean negate) {
        List<WebElement> found = findElements(By.id(elementId));
        WebElement element = found.isEmpty() ? null : found.get(0);
        if (!negate) {
            Assert.assertNotNull(element);
        } else {
            Assert.assertNull(element);
        }
    }

    public void assertElementExistsByCss(String selector) {
        assertElementExistsBySelector(selector, false);
    }

    public void assertElementExistsBySelector(String selector, boolean negate) {
        List<WebElement> found = findElements(By.cssSelector(selector));
        WebElement element = found.isEmpty() ? null : found.get(0);
        if (!negate) {
            Assert.assertNotNull(element);
        } else {
            Assert.assertNull(element);
        }
    }

    public void assertSelected(By by, String value) {
        Select select = new Select(findElement(by));
        assertSelectedValue(select, value, false);
    }

    /**
     * Looks at every selected option, so a multi-select passes if any selected option has the
     * given value.
     */
    private void assertSelectedValue(Select select, String value, boolean negate) {
        boolean found = false;
        List<WebElement> options = select.getAllSelectedOptions();
        for (WebElement option : options) {
            if (option.getAttribute("value").equals(value)) {
                found = true;
            }
        }
        if (!negate) {
            Assert.assertTrue(found);
        } else {
            Assert.assertFalse(found);
        }
    }

    /**
     * Assert the tag text content match the given string.
     *
     * @param by : the selector for the tag need to find.
     * @param match_str : string expected to match the text content.
     */
    public void assertElementTextContain(By by, String match_str) {
        Assert.assertTrue("Text not matched", findElement(by).getText().contains(match_str));
    }

    public void assertElementAttributeNotContains(By by, String  attribute, String containedStr) {
        Assert.assertTrue("Text attribute not match", !findElement(by).getAttribute(attribute).contains(containedStr));
    }

    public void assertElementAttributeContains(By by, String attribute, String containedStr) {
        Assert.assertTrue("Text attribute not match", findElement(by).getAttribute(attribute).contains(containedStr));
    }

    public void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
        }
    }

    /**
     * Wait for each of the given elements to appear.
     *
     * @param bys : the dynamic present element's selectors.
     * @return the last element found.
     */
    public WebElement waitUntilElements(ArrayList<By> bys) {
        // Each locator gets its own full wait, so n missing elements can take n × 30 s. Misses are
        // logged, not thrown.
        WebDriverWait wait = new WebDriverWait(TestEnvironment.driver, WAIT_TIME);
        WebElement element = null;
        for (By by : bys) {
            try {
                element = wait.until(ExpectedConditions.presenceOfElementLocated(by));
            } catch (Exception e) {
                System.out.println(by.toString() + " does not appear.");
            }
        }
        // Null if nothing appeared. Otherwise it is the element for the last locator that did
        // appear.
        return element;
    }

    /**
     * Assert the tag text content match the given string.
     *
     * @param by : the selector for the tag need to find.
     * @param str : string expected to match the text content.
     */
    public void assertElementsTextContain(By by,String str){
        List<WebElement> list = findElements(by);
        boolean flag = false;
        for(WebElement we : list){
            // Passes if any element's text contains str. An empty list fails.
            flag = we.getText().contains(str);
            if(flag == true)
                break;
        }
        Assert.assertTrue(str+" Text not matched", flag);
    }

    /**
     * Checks non-descending order of the trimmed, lower-cased texts using String.compareTo, so
     * "apple", "Banana" passes. Empty and single-item lists pass. The failure message shows the
     * untrimmed texts.
     */
    public void assertSortByText(List<WebElement> products) {
        ArrayList<String> str_list = new ArrayList<>();
        boolean flag = true;
        StringBuffer sb = new StringBuffer();
        for (WebElement product : products) {
            str_list.add(product.getText().toLowerCase().trim());
            sb.append(product.getText() + "\n");
        }
        for (int i = 0; i < str_list.size() - 1; i++) {
            if (str_list.get(i).compareTo(str_list.get(i + 1)) > 0) {
                flag = false;
                break;
            }
        }
        Assert.assertTrue("Not by Alphabetical!\nThe strings to be checked are:\n" + sb.toString(), flag);
    }

    /**
     * Wait until the element appears.
     *
     * @param by
     */
    public WebElement waitUntilElement(By by) {
        WebDriverWait wait = new WebDriverWait(TestEnvironment.driver, WAIT_TIME);
        return wait.until(ExpectedConditions.presenceOfElementLocated(by));
    }

    /**
     * Wait until one of the element set elements appear.
     *
     * @param by
     */
    public WebElement waitUntilOneOfElements(final ArrayList<By> by) {
        WebDriverWait wait = new WebDriverWait(TestEnvironment.driver, WAIT_TIME);
        return wait.until(presenceOfOneOfElementsLocated(by));
    }

    public WebElement waitUntilElementClickable(By by) {
        WebDriverWait wait = new WebDriverWait(TestEnvironment.driver, WAIT_TIME);
        return wait.until(ExpectedConditions.elementToBeClickable(by));
    }

    /**
     * An expectation for checking that one element set present on the DOM of a page.
     * This does not necessarily mean that the element is visible.
     *
     * @param locator – used to find one of the elements loop
     * @return the WebElement once it is located, or null if none of the elements in the loop are present on the DOM
     */
    private static Function<WebDriver, WebElement> presenceOfOneOfElementsLocated(final ArrayList<By> locator) {
        // Returns the element for the first locator that is present. Returning null makes
        // WebDriverWait keep polling until the timeout.
        return new Function<WebDriver, WebElement>() {
            @Override
            public WebElement apply(WebDriver driver) {
                for (int i = 0; i < locator.size(); i++) {
                    try {
                        return driver.findElement(locator.get(i));
                    } catch(Exception e) {
                        continue;
                    }
                }
                return null;
            }
        };
    }

    public void screenshot(String path) {
        try {
            // The driver writes the screenshot to a temporary file, which is copied to path. IO
            // failures are printed, not rethrown.
            File screenShotFile = ((TakesScreenshot) this.getDriver()).getScreenshotAs(OutputType.FILE);
            FileUtils.copyFile(screenShotFile, new File(path));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
