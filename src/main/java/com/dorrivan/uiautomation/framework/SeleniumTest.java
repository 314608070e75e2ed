package com.dorrivan.uiautomation.framework;

import com.dorrivan.uiautomation.tests.Cleanable;
import com.dorrivan.uiautomation.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;

/**
 * Tests register objects with addToBeCleanObject. tearDown passes each one to clean, which
 * subclasses override, and a failure on one object does not stop the rest.
 */
public class SeleniumTest implements Cleanable {

    protected DataUtil helper = new DataUtil();

    private List<Object> toBeCleanList = new ArrayList<>();

    /**
     * Executes tasks that should happen before each and every test.
     */
    @Before
    public void setUp() {
        System.out.print("setUp...");
    }
    
    /**
     * Executes tasks that should happen after each and every test.
     */
    @After
    public void tearDown() {
        System.out.print("tearDown...");
        for (Object o : toBeCleanList) {
            try {
                clean(o);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    @Override
    public void clean(Object obj) {
        //do nothing
    }

    public void addToBeCleanObject(Object obj) {
        toBeCleanList.add(obj);
    }
}
