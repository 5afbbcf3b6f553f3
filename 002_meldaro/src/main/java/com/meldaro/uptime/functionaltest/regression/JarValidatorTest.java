/*
 * Collects the name of every .jar file under tools/ once per class. It then checks that each name
 * appears somewhere in two text files: the jar listing and the FindBugs project file. Each check
 * reads the whole file as one string, gathers every missing name, and fails once with all of them.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.util.DirectorySearch;
import com.meldaro.uptime.base.util.Slurper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import junit.framework.Assert;

import org.junit.BeforeClass;
import org.junit.Test;

public class JarValidatorTest {
    
    /**
     * Filled once by setUpBeforeClass and then only read by both tests.
     */
    private static Collection<String> jars;
    
    @BeforeClass
    public static void setUpBeforeClass() throws Exception {
        jars = getListOfJarsFromToolsDirectory();
    }

    @Test
    public void validateJarListing() throws IOException {
        assertJarsListedIn(new File("tools/jarListings.txt"));
    }
    
    @Test
    public void validateFindBugsProject() throws IOException {
        assertJarsListedIn(new File("build/findbugs-uptime.fbp"));
    }

    private void assertJarsListedIn(File file) throws IOException {
        String jarListing = new Slurper().slurpVerbatim(file);
        StringBuilder failMessage = new StringBuilder();
        for(String jarFile : jars) {
            // This is a substring match over the whole file, so a name also counts as found when
            // it occurs only inside a longer entry.
            if(! jarListing.contains(jarFile)) {
                failMessage.append("  Couldn't find '" + jarFile + "' in " + file.getName() + "\n");
            }
        }
        if(! failMessage.toString().isEmpty()) {
            Assert.fail("JAR files must be listed in " + file.getName() + "\n" + failMessage.toString());
        }
    }

    public static Collection<String> getListOfJarsFromToolsDirectory() {
        Collection<String> filteredJars = new ArrayList<String>();
        DirectorySearch  ds = new DirectorySearch();
        Collection<String> jars = ds.getFilesFrom("tools/");
        for(String string : jars) {
            if(string.endsWith(".jar")) {
                // The greedy pattern strips everything from the first slash to the last one, so
                // '/x/tools/a.jar' becomes 'a.jar'. The second replace removes a slash left over
                // when the path held fewer than two.
                filteredJars.add(string.replaceAll("/.*/", "").replaceAll("/", ""));
            }
        }
        return filteredJars;
    }

}
