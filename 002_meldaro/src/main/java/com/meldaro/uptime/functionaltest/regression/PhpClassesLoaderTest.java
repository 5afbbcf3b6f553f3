/*
 * Checks that the class map declared in GUI/includes/classLoader.inc agrees with the classes
 * actually found in GUI/classes. The declared map comes from PhpToJavaMapConvertor, the found map
 * from PhpClassesLoader, and ClassesMatcher compares the two.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.util.Slurper;
import com.meldaro.uptime.base.util.php.ClassesMatcher;
import com.meldaro.uptime.base.util.php.PhpToJavaMapConvertor;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class PhpClassesLoaderTest extends TestCase {

    protected void setUp() throws Exception {
        super.setUp();
    }

    public void testClassLoader() throws IOException {
        Map<String, String> definedClasses = getDefinedClasses();
        Map<String, String> loadedClasses = getLoadedClasses();
        assertClassesAreMatching(definedClasses, loadedClasses);
    }

    /**
     * Fails once with the whole error list as the message, so every mismatch in a run is reported
     * together.
     */
    private void assertClassesAreMatching(Map<String, String> defined, Map<String, String> loaded) {
        ClassesMatcher matcher = new ClassesMatcher();
        List<String> errors = matcher.matchClasses(defined, loaded);
        if (!errors.isEmpty()) {
            fail(errors.toString());
        }
    }

    private Map<String, String> getDefinedClasses() throws IOException {
        // The path is relative, so the test must run with the project root as the working
        // directory, as PhpClassesLoader also requires.
        String rawClasses = new Slurper().slurpVerbatim(new File("GUI/includes/classLoader.inc"));
        PhpToJavaMapConvertor convertor = new PhpToJavaMapConvertor();
        return convertor.get(rawClasses);
    }

    private Map<String, String> getLoadedClasses() {
        PhpClassesLoader loader = new PhpClassesLoader();
        return loader.load();
    }

}
