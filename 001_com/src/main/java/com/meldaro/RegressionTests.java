/*
 * Builds a JUnit suite from the test classes under src whose qualified name starts with the
 * functionaltest.regression package, so subpackages are included too. Strict session mode is set
 * and configuration loaded before any class is looked up.
 */
package com.meldaro;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.database.session.SessionManager;

import java.util.Collection;

import junit.framework.Test;
import junit.framework.TestSuite;

public class RegressionTests
{
	public static Test suite() throws Exception
	{
		SessionManager.setStrictMode();
		Uptime.loadConfig();

		TestSuite suite = new TestSuite("Regression tests");

		TestClassFinder classFinder = new TestClassFinder();
		Collection<Class> classes = classFinder.getTestClasses("src");
		
		for(Class klass : classes)
		{
			String name = klass.getName();
			String regression = "com.meldaro.uptime.functionaltest.regression";
			if(name.startsWith(regression))
			{
				suite.addTestSuite(klass);
			}
		}
		return suite;
	}
}
