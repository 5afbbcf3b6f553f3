/*
 * Builds the JUnit suite of unit tests from every test class TestClassFinder finds under src. Any
 * class whose qualified name contains functionaltest, webtest or Abstract is left out, and the
 * match counts anywhere in the name, package included.
 */
package com.meldaro;

import java.util.Collection;

import junit.framework.Test;
import junit.framework.TestSuite;

public class AllUnitTests
{
    public static Test suite() throws Exception
    {
        TestSuite suite = new TestSuite("up.time unit tests");

        TestClassFinder classFinder = new TestClassFinder();
        Collection<Class> classes = classFinder.getTestClasses("src");

        for(Class klass : classes)
        {
            String name = klass.getName();
            if(!name.contains("functionaltest") && !name.contains("webtest") && !name.contains("Abstract"))
            {
                suite.addTestSuite(klass);
            }
        }
        return suite;
    }
}
