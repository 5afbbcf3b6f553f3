/*
 * Checks PackedModuleFlags against four inputs: the empty string, the placeholder word nothing,
 * the full ALL_FLAGS string and the single letter C. Each case asserts all nine getters, so a
 * letter that wrongly matched another module's getter would show up as an unexpected true.
 */
package com.meldaro.uptime.erdc.weblogic;

import junit.framework.TestCase;

public class PackedModuleFlagsTest extends TestCase {

    private PackedModuleFlags flags;

    @Override
    protected void setUp() throws Exception {
        // The empty string is the default input. matchFlag's emptiness check makes every getter
        // return false.
        flags = new PackedModuleFlags("");
    }

    public void testDefaults () throws Exception {
        assertFalse(flags.isConnectionPools());
        assertFalse(flags.isStatelessEjbs());
        assertFalse(flags.isStatefulEjbs());
        assertFalse(flags.isExecuteQueue());
        assertFalse(flags.isJvm());
        assertFalse(flags.isRuntime());
        assertFalse(flags.isServer());
        assertFalse(flags.isServlets());
        assertFalse(flags.isTransactions());
    }
    public void testNothing () throws Exception {
        // The packer's placeholder when no module is on. None of its lower-case letters equals an
        // upper-case flag letter, so all nine getters must be false.
        flags = new PackedModuleFlags("nothing");
        assertFalse(flags.isConnectionPools());
        assertFalse(flags.isStatelessEjbs());
        assertFalse(flags.isStatefulEjbs());
        assertFalse(flags.isExecuteQueue());
        assertFalse(flags.isJvm());
        assertFalse(flags.isRuntime());
        assertFalse(flags.isServer());
        assertFalse(flags.isServlets());
        assertFalse(flags.isTransactions());
    }

    public void testAllOn () throws Exception {
        // Every letter is present, so all nine getters must be true.
        flags = new PackedModuleFlags(PackedModuleFlags.ALL_FLAGS);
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

    public void testConnectionPool () throws Exception {
        // Only C is present, so only isConnectionPools may be true. The other eight assertions
        // check that one letter does not switch on unrelated modules.
        flags = new PackedModuleFlags("C");
        assertTrue(flags.isConnectionPools());
        assertFalse(flags.isStatelessEjbs());
        assertFalse(flags.isStatefulEjbs());
        assertFalse(flags.isExecuteQueue());
        assertFalse(flags.isJvm());
        assertFalse(flags.isRuntime());
        assertFalse(flags.isServer());
        assertFalse(flags.isServlets());
        assertFalse(flags.isTransactions());
    }
}
