/*
 * JUnit 3 tests of AttachedErdcsCollection. setUp gives each test an empty collection. Each test
 * adds instances built from fresh configurations, then looks them up with separately built but
 * equal-valued configurations, and checks the host-check flag.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

import junit.framework.TestCase;

public class AttachedErdcsCollectionTest extends TestCase {

    private AttachedErdcsCollection uniqueErdcs;
    private final long fakePingBase = 1L;
    private final long fakePlatformBase = 2L;
    /**
     * Same value as fakePlatformBase, so fscapConfig() and platformErdc() give equal keys (base 2,
     * not a configuration check). No single test uses both, so their results do not depend on
     * this.
     */
    private final long fakeFscapBase = 2L;

    @Override
    protected void setUp() throws Exception {
        uniqueErdcs = new AttachedErdcsCollection();
    }

    /**
     * Only base 1 is added, so a lookup for base 2 misses.
     */
    public void testAddSingleErdc() {
        addPingMonitor();
        assertCollectionDoesntHaveErdc(fscapConfig());
        assertCollectionHasErdc(pingConfig());
        assertFalse(uniqueErdcs.containsHostCheck());
    }

    /**
     * Base ids 1 and 2 give two separate entries, and both are found.
     */
    public void testDistinctErdcsByBase() {
        addPingMonitor();
        addFscapMonitor();
        assertCollectionHasErdc(fscapConfig());
        assertCollectionHasErdc(pingConfig());
        assertFalse(uniqueErdcs.containsHostCheck());
    }

    /**
     * Both use base 2 and differ only in the configuration-check flag (false, then true), which is
     * enough to make two entries.
     */
    public void testDistinctPlatformErdcsByMode() {
        addPerformanceMonitor();
        addConfigurationMonitor();
        assertCollectionHasErdc(platformErdc());
        assertCollectionHasErdc(configurationErdc());
        assertFalse(uniqueErdcs.containsHostCheck());
    }

    /**
     * The host check set on the ping instance turns the collection's flag on. The later fscap add
     * does not clear it.
     */
    public void testContainsHostCheck() {
        addPingMonitorHostCheck();
        addFscapMonitor();
        assertCollectionHasErdc(fscapConfig());
        assertCollectionHasErdc(pingConfig());
        assertTrue(uniqueErdcs.containsHostCheck());
    }

    private void assertCollectionDoesntHaveErdc(ErdcConfiguration expectedConfig) {
        ErdcInstance erdcInstance = erdcInstance(expectedConfig);
        assertFalse(uniqueErdcs.hasErdcType(erdcInstance));
    }

    private void assertCollectionHasErdc(ErdcConfiguration expectedConfig) {
        ErdcInstance erdcInstance = erdcInstance(expectedConfig);
        assertTrue(uniqueErdcs.hasErdcType(erdcInstance));
    }

    /**
     * Lookups pass a new instance and a new configuration, so a match relies on value equality of
     * the wrapper, not on identity.
     */
    private ErdcInstance erdcInstance(ErdcConfiguration expectedConfig) {
        ErdcInstance erdcInstance = new ErdcInstance();
        erdcInstance.setConfiguration(expectedConfig);
        return erdcInstance;
    }

    private void addFscapMonitor() {
        ErdcConfiguration erdcConfiguration = fscapConfig();
        uniqueErdcs.add(erdcInstance(erdcConfiguration));
    }

    private void addPingMonitor() {
        ErdcConfiguration erdcConfiguration = pingConfig();
        uniqueErdcs.add(erdcInstance(erdcConfiguration));
    }

    private void addPingMonitorHostCheck() {
        ErdcConfiguration erdcConfiguration = pingConfig();
        ErdcInstance erdcInstance = erdcInstance(erdcConfiguration);
        erdcInstance.setHostCheck(true);
        uniqueErdcs.add(erdcInstance);
    }

    private void addPerformanceMonitor() {
        ErdcConfiguration configuration = platformErdc();
        uniqueErdcs.add(erdcInstance(configuration));
    }

    private void addConfigurationMonitor() {
        ErdcConfiguration configuration = configurationErdc();
        uniqueErdcs.add(erdcInstance(configuration));
    }

    private ErdcConfiguration configurationErdc() {
        // Starts from the platform configuration (base 2) and flips only the flag, so it differs
        // from platformErdc() in mode alone.
        ErdcConfiguration configuration = platformErdc();
        configuration.setConfigurationCheck(true);
        return configuration;
    }

    private ErdcConfiguration platformErdc() {
        return configuration(fakePlatformBase);
    }

    private ErdcConfiguration fscapConfig() {
        return configuration(fakeFscapBase);
    }

    private ErdcConfiguration pingConfig() {
        return configuration(fakePingBase);
    }

    private ErdcConfiguration configuration(long baseId) {
        ErdcConfiguration erdcConfiguration = new ErdcConfiguration();
        erdcConfiguration.setErdcBaseId(baseId);
        // Set to false explicitly, so keys differ only where configurationErdc() turns the flag
        // on.
        erdcConfiguration.setConfigurationCheck(false);
        return erdcConfiguration;
    }

}
