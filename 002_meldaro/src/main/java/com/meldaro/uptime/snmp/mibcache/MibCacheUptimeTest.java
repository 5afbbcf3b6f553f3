/*
 * Checks that enumerated interface status columns come out of the real cache with complete value
 * maps, each mapping a numeric value written as a string to its label. The cache is fetched once
 * for the whole class, so the first getInstance call, and the MIB loading it triggers, happens in
 * beforeClass.
 */
package com.meldaro.uptime.snmp.mibcache;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Reads the bundled base MIB set (mibs/uptimeMibs.jar, packed from mibs/base by the build) through
 * the real singleton.
 */
public class MibCacheUptimeTest {

    private static MibCache mibCache;

    @BeforeClass
    public static void beforeClass() throws Exception {
        mibCache = MibCache.getInstance();
    }

    @AfterClass
    public static void afterClass() throws Exception {
        mibCache = null;
    }

    @Test
    public void ifOperStatusHasFullSyntax() {
        MibNode ifOperStatus = mibCache.get(".1.3.6.1.2.1.2.2.1.8");
        // The size check catches a map that was cut short, in addition to the wrong labels checked
        // below.
        Assert.assertEquals(7, sizeofSyntaxMap(ifOperStatus));
        Assert.assertEquals("up", convertValue(ifOperStatus, "1"));
        Assert.assertEquals("down", convertValue(ifOperStatus, "2"));
        Assert.assertEquals("testing", convertValue(ifOperStatus, "3"));
        Assert.assertEquals("unknown", convertValue(ifOperStatus, "4"));
        Assert.assertEquals("dormant", convertValue(ifOperStatus, "5"));
        Assert.assertEquals("notPresent", convertValue(ifOperStatus, "6"));
        Assert.assertEquals("lowerLayerDown", convertValue(ifOperStatus, "7"));
    }

    @Test
    public void ifAdminStatusHasFullSyntax() {
        MibNode ifAdminStatus = mibCache.get(".1.3.6.1.2.1.2.2.1.7");
        Assert.assertEquals(3, sizeofSyntaxMap(ifAdminStatus));
        Assert.assertEquals("up", convertValue(ifAdminStatus, "1"));
        Assert.assertEquals("down", convertValue(ifAdminStatus, "2"));
        Assert.assertEquals("testing", convertValue(ifAdminStatus, "3"));
    }

    private String convertValue(MibNode node, String value) {
        // Returns null for a value that the syntax map lacks, so assertEquals then reports the
        // missing label.
        return node.getSyntaxMap().get(value);
    }

    private int sizeofSyntaxMap(MibNode node) {
        return node.getSyntaxMap().size();
    }
}
