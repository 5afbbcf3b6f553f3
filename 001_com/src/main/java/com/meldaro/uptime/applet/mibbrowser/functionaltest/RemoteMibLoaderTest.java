/*
 * Checks that a remote MIB loader, given a fake applet whose code base is the local testing
 * folder, builds a list of MIB URLs to load automatically and can fetch and parse them. Each
 * expected URL is the code base, then MIB/, then a module name, so the folder must hold the files
 * these tests read. Each test fetches the auto-load list again and, where it needs one, uses the
 * first entry, SNMPv2-MIB, for the fetch and parse checks.
 */
package com.meldaro.uptime.applet.mibbrowser.functionaltest;

import com.ireasoning.util.MibParseException;
import com.ireasoning.util.MibTreeNode;
import com.meldaro.uptime.applet.mibbrowser.RemoteMibLoader;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import junit.framework.TestCase;

public class RemoteMibLoaderTest extends TestCase {

    private URL testCodeBase = null;
    private FakeSnmpMibBrowserApplet applet = null;
    private RemoteMibLoader loader = null;

    public void testAutoLoadedMibsListNotNull() throws IOException {
        List<URL> autoLoaded = loader.getMibAutoLoadList();
        assertNotNull(autoLoaded);
    }

    public void testAutoLoadMibsListNotEmpty() throws IOException {
        List<URL> autoLoadList = loader.getMibAutoLoadList();
        assertNotNull(autoLoadList);
        assertEquals(2, autoLoadList.size());
    }

    public void testAutoLoadUrlValues() throws IOException {
        List<URL> autoLoadList = loader.getMibAutoLoadList();
        assertNotNull(autoLoadList);
        assertEquals(2, autoLoadList.size());

        // File.toURL ends the URL with a slash only when the folder exists, so a code base like
        // file:/work/testing/ must give file:/work/testing/MIB/SNMPv2-MIB for this plain
        // concatenation to match.
        assertEquals(this.testCodeBase.toString()+"MIB/SNMPv2-MIB", autoLoadList.get(0).toString());
        assertEquals(this.testCodeBase.toString()+"MIB/SNMPv2-SMI", autoLoadList.get(1).toString());
    }

    public void testGetMibFromUrlIfExists() throws IOException {
        List<URL> autoLoadList = loader.getMibAutoLoadList();
        assertNotNull(autoLoadList);
        assertEquals(2, autoLoadList.size());

        // Returns the raw MIB text; trimming before the checks lets leading or trailing whitespace
        // in the file pass.
        String result = loader.loadMibFromUrl(autoLoadList.get(0));
        assertNotNull(result);
        assertTrue(result.trim().startsWith("SNMPv2-MIB DEFINITIONS ::= BEGIN"));
        assertTrue(result.trim().endsWith("END"));
    }

    public void testLoadRemoteMibParsesCorrectly() throws IOException, MibParseException {
        List<URL> autoLoadList = loader.getMibAutoLoadList();
        assertNotNull(autoLoadList);
        assertEquals(2, autoLoadList.size());

        // The expected tree has the module as its root, its identity name as the description, and
        // then iso and org along the first-child path.
        MibTreeNode node = loader.loadRemoteMib(autoLoadList.get(0));

        assertNotNull(node);
        assertEquals("SNMPv2-MIB", node.getName());
        assertEquals("snmpMIB", node.getDescription());
        assertEquals("iso", node.getFirstChild().getName());
        assertEquals("org", node.getFirstChild().getFirstChild().getName());
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        // Setup a fake URL to be used as the applet Code Base
        File codeBaseFile = new File("testing");
        testCodeBase = codeBaseFile.toURL();
        applet = new FakeSnmpMibBrowserApplet();
        // Without this call, the fake's getCodeBase returns null.
        applet.setTestCodeBase(testCodeBase);

        loader = new RemoteMibLoader(applet);
    }

    @Override
    protected void tearDown() throws Exception {
        loader = null;
        super.tearDown();
    }
}
