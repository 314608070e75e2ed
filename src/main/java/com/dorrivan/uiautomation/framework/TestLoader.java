package com.dorrivan.uiautomation.framework;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Finds the test classes of a package in the class path directories.
 */
public class TestLoader {

	/**
	 * Returns the classes of the package whose class file name ends with the suffix, keeping
	 * only those JUnit can run: concrete classes with at least one @Test method.
	 */
	public static Set<Class<?>> getClasses(String pack, String suffix) {
		Set<Class<?>> classes = new HashSet<Class<?>>();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		try {
			Enumeration<URL> dirs = loader.getResources(pack.replace('.', '/'));
			while (dirs.hasMoreElements()) {
				URL dir = dirs.nextElement();
				if (!"file".equals(dir.getProtocol())) {
					continue;
				}
				File[] files = new File(dir.toURI()).listFiles();
				for (File file : files) {
					String fileName = file.getName();
					if (fileName.endsWith(".class") && fileName.endsWith(suffix)) {
						String className = pack + "." + fileName.substring(0, fileName.length() - ".class".length());
						Class<?> c = Class.forName(className, false, loader);
						if (isRunnable(c)) {
							classes.add(c);
						}
					}
				}
			}
		} catch (Exception e) {
			System.out.println("There was a problem loading the tests of " + pack + ":");
			e.printStackTrace();
		}
		return classes;
	}

	private static boolean isRunnable(Class<?> c) {
		if (c.isInterface() || Modifier.isAbstract(c.getModifiers())) {
			return false;
		}
		for (Method m : c.getMethods()) {
			if (m.isAnnotationPresent(Test.class)) {
				return true;
			}
		}
		return false;
	}
}
