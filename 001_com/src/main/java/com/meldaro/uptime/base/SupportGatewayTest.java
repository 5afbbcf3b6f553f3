/*
 * JUnit 3 tests for how SupportGateway builds the key/value pairs it sends and how it normalizes
 * hostnames. setUp runs before each test method, so every test gets a new gateway and the same
 * fixed license fields. Tests configure the gateway through its setters, call one pair builder,
 * and check either the key and value separately or the toString form "key=value". The
 * virtual-appliance and transport tests each run several cases in turn on the same gateway, with
 * each case resetting the setting it needs first.
 */
package com.meldaro.uptime.base;

import com.meldaro.setup.BinaryVersion;
import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.configuration.VirtualApplianceInstallation;
import com.meldaro.uptime.license.LicensePart;

import java.util.Set;

import junit.framework.TestCase;

public class SupportGatewayTest extends TestCase {

    /**
     * Recreated per test by setUp, so setter calls in one test never affect another.
     */
    private SupportGateway gateway;
    private String expectedFeature;
    private String expectedNotice;
    private String expectedHostId;
    private int expectedCount;
    private String expectedDate;

    @Override
    protected void setUp() throws Exception {
        gateway = new SupportGateway();
        expectedFeature = "system";
        expectedNotice = "notice";
        expectedHostId = "hostid";
        expectedCount = 2;
        expectedDate = "01-nov-2008";
    }

    /**
     * Only the feature varies; notice, host id, count and date come from the fixed values set in
     * setUp.
     */
    private LicensePart createTestPart(String feature) {
        return new LicensePart(feature, expectedNotice, expectedHostId, expectedCount, expectedDate);
    }

    public void testSingleLicensePair() {
        KeyValuePair<String, String> pair = gateway.createLicensePair(createTestPart(expectedFeature));
        assertEquals(expectedFeature, pair.getKey());
        // The value joins the remaining fields with single spaces, for example "notice hostid 2
        // 01-nov-2008".
        assertEquals(expectedNotice + " " + expectedHostId + " " + expectedCount + " " + expectedDate, pair.getValue());
    }

    public void testInstalledPair() {
        BinaryVersion version = new BinaryVersion(4, 2, 0, 0);
        gateway.setInstalledVersion(version);
        String expectedValue = "4.2.0" + UrlEncoder.encode(" (build 0)");
        assertPair("ver", expectedValue, gateway.createInstalledVersionPair());
    }

    public void testVirtualAppliancePairCombinations() {
        testVirtualAppliancePair(VirtualApplianceInstallation.VirtualApplianceMarketplace, "vam");
        testVirtualAppliancePair(VirtualApplianceInstallation.UptimeCreatedVmwareVirtualAppliance, "vmware");
        testVirtualAppliancePair(VirtualApplianceInstallation.AmazonMachineImage, "ami");
        // A config with no installation type must still give a pair, with the value "false".
        testVirtualAppliancePair(null, "false");
    }

    /**
     * Replaces the gateway's whole configuration on each call, so the cases above do not depend on
     * one another.
     */
    private void testVirtualAppliancePair(VirtualApplianceInstallation installationType, String expectedValue) {
        gateway.setConfiguration(vmwareApplianceConfig(installationType));
        KeyValuePair<String, String> pair = gateway.createVirtualAppliancePair();
        assertPair("virtualAppliance", expectedValue, pair);
    }

    /**
     * Relies on KeyValuePair.toString rendering as key=value, so the key and value are checked in
     * one comparison.
     */
    private void assertPair(String key, String value, KeyValuePair<String, String> pair) {
        assertEquals(key + "=" + value, pair.toString());
    }

    private UptimeConfig vmwareApplianceConfig(VirtualApplianceInstallation virtualApplianceInstallation) {
        UptimeConfig configuration = new UptimeConfig();
        StartupConfig startup = new StartupConfig();
        startup.setVmwareAppliance(virtualApplianceInstallation);
        configuration.setStartupConfig(startup);
        return configuration;
    }

    public void testSupportGatewayBackgroundPostPairs() {
        testTransportPairs(true);
    }

    public void testSupportGatewayFrontendPostPairs() {
        testTransportPairs(false);
    }

    private void testTransportPairs(boolean background) {
        gateway.setBackgroundPost(background);
        Set<KeyValuePair<String, String>> pairs = gateway.createTransportPairs();
        assertTransportPairs(background, pairs);
    }

    /**
     * Keys are matched inside the loop, so the check does not depend on the set's iteration order;
     * "source" must be "core" for background posts and "interactive" otherwise, and "type" is "ms"
     * in both cases.
     */
    private void assertTransportPairs(boolean background, Set<KeyValuePair<String, String>> pairs) {
        assertEquals(2, pairs.size());
        String sourceValue = background ? "core" : "interactive";
        for (KeyValuePair<String, String> pair : pairs) {
            if (pair.getKey().equals("source")) {
                assertEquals(sourceValue, pair.getValue());
            }
            if (pair.getKey().equals("type")) {
                assertEquals("ms", pair.getValue());
            }
        }
    }

    /**
     * A null and an empty hostname both map to the literal "UNKNOWN".
     */
    public void testReturnStringWhenHostException() {
        String expectedValue = "UNKNOWN";
        assertEquals(expectedValue, gateway.getNormalizedHostname(null));
        assertEquals(expectedValue, gateway.getNormalizedHostname(""));
    }

    /**
     * An ordinary hostname comes back unchanged.
     */
    public void testReturnStringOnGoodHost() {
        String expectedValue = "dev-team";
        assertEquals(expectedValue, gateway.getNormalizedHostname(expectedValue));
    }
}
