/*
 * Unit tests that build a fresh MibCache for each case from plain files on disk, bypassing the
 * singleton. TestMibFilesProvider hands the given paths to SimpleMibLoader in list order and opens
 * each as a file relative to the working directory. newMibCache calls loadMibs directly, so no
 * lazy initialisation runs. The cases check that a valid module yields nodes keyed by dotted OID
 * with resolved syntax, and that an unparseable or orphaned module yields an empty cache. They
 * also check that a parent listed before its child lets the child parse, and that the node
 * collection rejects changes.
 */
package com.meldaro.uptime.snmp.mibcache;

import com.meldaro.uptime.erdc.custom.DataType;
import com.meldaro.uptime.snmp.DataTypeHandling;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import junit.framework.TestCase;

public class MibCacheTest extends TestCase {

    private static class TestMibFilesProvider implements MibFilesProvider {

        private final List<String> filenames;

        public TestMibFilesProvider(List<String> filenames) {
            this.filenames = filenames;
        }

        @Override
        public Collection<String> getOrderedFilenames() {
            return filenames;
        }

        @Override
        public Reader getReader(String filename) {
            try {
                return new BufferedReader(new FileReader(filename));
            } catch (FileNotFoundException e) {
                // Missing files give null, as the MibFilesProvider contract allows, and handling
                // that is left to the loader.
                return null;
            }
        }
    }

    public void testLoadsValidMib() {
        MibCache mibCache = newMibCache(Collections.singletonList("testing/MIB/SNMPv2-MIB"));

        Collection<MibNode> allNodes = mibCache.getAllNodes();
        assertNotNull(allNodes);
        assertFalse(allNodes.isEmpty());

        MibNode mibNode = mibCache.get(".1.3.6.1.6.3.1.1.4.1");
        assertNotNull(mibNode);
        assertEquals(".1.3.6.1.6.3.1.1.4.1", mibNode.getOid());
        assertEquals("OBJECT IDENTIFIER", mibNode.getSyntax());
    }

    public void testDoesntLoadInvalidMib() {
        MibCache mibCache = newMibCache(Collections.singletonList("testing/MIB/SPAMSPAMSPAM"));

        Collection<MibNode> allNodes = mibCache.getAllNodes();
        assertNotNull(allNodes);
        // An unreadable module must produce an empty but non-null collection, not an exception.
        assertTrue(allNodes.isEmpty());
    }

    public void testMibCacheIsImmutable() {
        MibCache mibCache = newMibCache(Collections.singletonList("testing/MIB/SNMPv2-MIB"));

        Collection<MibNode> allNodes = mibCache.getAllNodes();
        assertNotNull(allNodes);
        assertFalse(allNodes.isEmpty());

        MibNode mibNode = allNodes.iterator().next();
        try {
            allNodes.add(mibNode);
            fail("Expected UnsupportedOperationException");
        } catch (UnsupportedOperationException e) {
            // ignore
        }
    }

    public void testDontParseChildWithoutParent() {
        MibCache mibCache = newMibCache(Collections.singletonList("testing/MIB/child/UPTIME-CHILD.mib"));

        Collection<MibNode> allNodes = mibCache.getAllNodes();
        // The child module cannot resolve its imports without the parent, so nothing from it is
        // kept.
        assertTrue(allNodes.isEmpty());
    }

    public void testParseDepdendentMibs() {
        ArrayList<String> mibFiles = new ArrayList<>();
        // The parent is listed first because the provider's order is the load order.
        mibFiles.add("testing/MIB/parent/UPTIME-parent.mib");
        mibFiles.add("testing/MIB/child/UPTIME-CHILD.mib");
        MibCache mibCache = newMibCache(mibFiles);

        MibNode mibNode = mibCache.get(".1.3.6.1.4.1.1.3.1");
        assertEquals("childval1", mibNode.getName());
    }

    public void testIsResolvingSyntax() {
        MibCache mibCache = newMibCache(Collections.singletonList("testing/MIB/SNMPv2-MIB"));

        MibNode mibNode = mibCache.get(".1.3.6.1.6.3.1.1.6.1");
        assertEquals(DataType.Integer, mibNode.getDefaultDataType());
        assertEquals(DataTypeHandling.Raw, mibNode.getDefaultDataTypeHandling());
    }

    public void testIsResolvingSyntaxForEnum() {
        MibCache mibCache = newMibCache(Collections.singletonList("testing/MIB/SNMPv2-MIB"));

        MibNode mibNode = mibCache.get(".1.3.6.1.2.1.11.30");
        // For the node the test treats as an enumeration, the default data type is String while
        // handling stays Raw, unlike the plain Integer case above.
        assertEquals(DataType.String, mibNode.getDefaultDataType());
        assertEquals(DataTypeHandling.Raw, mibNode.getDefaultDataTypeHandling());
    }

    public static MibCache newMibCache(List<String> mibFileNames) {
        MibCache mibCache = new MibCache(new SimpleMibLoader(new TestMibFilesProvider(mibFileNames)));
        mibCache.loadMibs();
        return mibCache;
    }

}
