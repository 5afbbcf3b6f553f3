/*
 * Checks that getSourceFile drops a destination's directories and looks the name up under
 * templates, so "src/xyzzy" becomes templates/xyzzy.
 */
package com.meldaro.setup.install.windows;

import java.io.File;

import junit.framework.TestCase;

public class InstallConfigFilesTest extends TestCase {

    public void testFileSource() {
        InstallConfigFiles install = new InstallConfigFiles();
        File expected = new File("templates", "xyzzy");
        assertEquals(expected, install.getSourceFile("src/xyzzy"));
    }

}
