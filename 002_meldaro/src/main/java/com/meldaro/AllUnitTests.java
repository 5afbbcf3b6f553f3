/*
 * Builds the unit-test suite from every test class under "src" that neither extends
 * RegressionTestBase nor carries @SlowTest, which is the exact complement of the regression
 * suite's filter. Classes with a public @Test method go through JUnit4TestAdapter, and the
 * remaining TestCase subclasses are added directly with addTestSuite.
 */
package com.meldaro;

import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;
import com.meldaro.uptime.test.SlowTest;

import java.util.Collection;

import junit.framework.JUnit4TestAdapter;
import junit.framework.Test;
import junit.framework.TestSuite;

public class AllUnitTests {

  public static Test suite() throws Exception {
    TestSuite suite = new TestSuite("up.time unit tests");
    TestClassFinder classFinder = new TestClassFinder() {
      @Override
      protected boolean accept(Class klass) {
        return !RegressionTestBase.class.isAssignableFrom(klass) &&
               !klass.isAnnotationPresent(SlowTest.class);
      }
    };
    Collection<Class> classes = classFinder.getTestClasses("src");
    for (Class klass : classes) {
      if (classFinder.hasTestAnnotation(klass)) {
        suite.addTest(new JUnit4TestAdapter(klass));
      }
      else {
        suite.addTestSuite(klass);
      }
    }
    return suite;
  }
}
