/*
 * Round-trips ModuleFlagsPacker output through PackedModuleFlags. It checks that an untouched
 * packer gives the placeholder and that switched-on modules read back as set. setUp makes a new
 * packer for each test, so flags set in one test never carry into another.
 */
package com.meldaro.uptime.erdc.weblogic;

import junit.framework.TestCase;

public class ModuleFlagsPackerTest extends TestCase {

    private ModuleFlagsPacker packer;
    private PackedModuleFlags flags;

    @Override
    protected void setUp() throws Exception {
        packer = new ModuleFlagsPacker();
    }

    public void testDefault () throws Exception {
        assertEquals("nothing", packer.pack());
    }

    public void testConnectionPool () throws Exception {
        packer.setConnectionPools(true);
        flags = new PackedModuleFlags(packer.pack());
        assertTrue(flags.isConnectionPools());
    }

    public void testAllOn () {
        packer.setConnectionPools(true);
        packer.setExecuteQueue(true);
        packer.setJvm(true);
        packer.setRuntime(true);
        packer.setServer(true);
        packer.setServlets(true);
        packer.setStatefulEjbs(true);
        packer.setStatelessEjbs(true);
        packer.setTransactions(true);

        // With all nine switches set, pack returns CEFQJRSVT, and every getter below must report
        // true.
        flags = new PackedModuleFlags(packer.pack());

        assertTrue(flags.isConnectionPools());
        assertTrue(flags.isStatelessEjbs());
        assertTrue(flags.isStatefulEjbs());
        assertTrue(flags.isExecuteQueue());
        assertTrue(flags.isJvm());
        assertTrue(flags.isRuntime());
        assertTrue(flags.isServer());
        assertTrue(flags.isServlets());
        assertTrue(flags.isTransactions());
    }
}
