/*
 * Builds the regression suite from test classes under "src" that extend RegressionTestBase or
 * carry @SlowTest. Because the unit-test suite applies the opposite filter, each scanned test
 * class ends up in exactly one of the two suites.
 */
package com.meldaro;

import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;
import com.meldaro.uptime.test.SlowTest;

import java.util.Collection;

import junit.framework.JUnit4TestAdapter;
import junit.framework.Test;
import junit.framework.TestSuite;

public class RegressionTests {

  public static Test suite() throws Exception {
    TestSuite suite = new TestSuite("Regression tests");
    TestClassFinder classFinder = new TestClassFinder() {
      @Override
      protected boolean accept(Class klass) {
        return RegressionTestBase.class.isAssignableFrom(klass) ||
               klass.isAnnotationPresent(SlowTest.class);
      }
    };
    Collection<Class> classes = classFinder.getTestClasses("src");
    for (Class klass : classes) {
      // A class with any public @Test method runs through the JUnit 4 adapter even if it also
      // extends TestCase. Any other class returned by the finder must be a TestCase subclass, so
      // it is added as a JUnit 3 suite.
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
