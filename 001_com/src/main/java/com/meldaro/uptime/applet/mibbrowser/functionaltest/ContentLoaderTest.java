/*
 * Checks that a content loader holds empty text before any load and, after loading a URL, holds
 * text that splits into lines. The URL points to a file under the relative testing folder, so the
 * test depends on the working directory and on that file listing exactly four MIB names in this
 * order.
 */
package com.meldaro.uptime.applet.mibbrowser.functionaltest;

import com.meldaro.uptime.applet.mibbrowser.ContentLoader;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import junit.framework.TestCase;

public class ContentLoaderTest extends TestCase {

    private URL testUrl = null;
    private ContentLoader loader = null;

    /**
     * Checks that immdiately after creation, but before load() call,
     * getContent() returns a zero length string.
     */
    public void testContentZeroLengthBeforeGet() {
        String content = loader.getContent();
        assertNotNull(content);
        assertEquals("", content);
    }

    public void testLoadCanGetContent() throws IOException {
        loader.load(testUrl);
        String content = loader.getContent();
        assertNotNull(content);
        // Splitting on the platform line separator assumes the loader's text puts that same
        // separator between names; with any other separator, the split yields a single element and
        // the count check fails.
        String[] fileList = content.split(System.getProperty("line.separator"));

        assertEquals(4, fileList.length);
        assertEquals("SNMPv2-CONF", fileList[0]);
        assertEquals("SNMPv2-MIB", fileList[1]);
        assertEquals("SNMPv2-SMI", fileList[2]);
        assertEquals("SNMPv2-TC", fileList[3]);
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        // Create a URL to a fake miblist.php file
        File fakeMibListFile = new File("testing/MIB/miblist.php");
        // The relative path resolves against the working directory, so the tests must run from the
        // folder that contains testing.
        testUrl = fakeMibListFile.toURL();

        loader = new ContentLoader();
    }

    @Override
    protected void tearDown() throws Exception {
        loader = null;
        super.tearDown();
    }

}
