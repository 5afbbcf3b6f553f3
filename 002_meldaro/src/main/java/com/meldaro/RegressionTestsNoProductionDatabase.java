package com.meldaro;

import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;
import com.meldaro.uptime.test.OnProductionDatabase;
import com.meldaro.uptime.test.SlowTest;

import java.util.Collection;

import junit.framework.Test;
import junit.framework.TestSuite;

public class RegressionTestsNoProductionDatabase {

  /**
   * Same selection as RegressionTests, minus classes annotated OnProductionDatabase.
   */
  public static Test suite() throws Exception {
    TestSuite suite = new TestSuite("Regression tests (no production DB)");
    TestClassFinder classFinder = new TestClassFinder() {

      @Override
      protected boolean accept(Class klass) {
        return (RegressionTestBase.class.isAssignableFrom(klass) ||
                klass.isAnnotationPresent(SlowTest.class)) &&
               !klass.isAnnotationPresent(OnProductionDatabase.class);
      }

    };
    Collection<Class> classes = classFinder.getTestClasses("src");
    for (Class klass : classes) {
      // Every class is added as a TestCase suite with no JUnit 4 adapter, unlike the other two
      // suites.
      suite.addTestSuite(klass);
    }
    return suite;
  }
}
