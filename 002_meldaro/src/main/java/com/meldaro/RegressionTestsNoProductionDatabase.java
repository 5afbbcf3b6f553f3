/*
 * Builds the regression suite without classes annotated @OnProductionDatabase, using the same
 * RegressionTestBase-or-@SlowTest selection as the full regression suite. Unlike the other suites,
 * the adapter here is chosen by inheritance rather than by @Test methods, so a TestCase subclass
 * that also has @Test methods is added with addTestSuite.
 */
package com.meldaro;

import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;
import com.meldaro.uptime.test.OnProductionDatabase;
import com.meldaro.uptime.test.SlowTest;

import java.util.Collection;

import junit.framework.JUnit4TestAdapter;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class RegressionTestsNoProductionDatabase {

  public static Test suite() throws Exception {
    TestSuite suite = new TestSuite("Regression tests (no production DB)");
    TestClassFinder classFinder = new TestClassFinder() {

      @Override
      protected boolean accept(Class klass) {
        // The parentheses make the production-database exclusion apply to both branches, so a
        // @SlowTest class also marked @OnProductionDatabase is dropped.
        return (RegressionTestBase.class.isAssignableFrom(klass) ||
                klass.isAnnotationPresent(SlowTest.class)) &&
               !klass.isAnnotationPresent(OnProductionDatabase.class);
      }

    };
    Collection<Class> classes = classFinder.getTestClasses("src");
    for (Class klass : classes) {
      // TestCase classes are added as suites; other classes go through the JUnit 4 adapter.
      if (TestCase.class.isAssignableFrom(klass)) {
        suite.addTestSuite(klass);
      } else {
        suite.addTest(new JUnit4TestAdapter(klass));
      }
    }
    return suite;
  }
}
