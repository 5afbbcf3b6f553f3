/*
 * Tests the UUID conversions: null comes back as null, text that is not a UUID comes back
 * unchanged, and real UUIDs convert to the lower-case dashed form. For WMI input the tests check
 * that the VMware prefix and its separator are dropped and that spaces and dashes are removed,
 * even when the rest is not hex.
 */
package com.meldaro.uptime.vmware;

import junit.framework.TestCase;

public class UuidToolsTest extends TestCase {

	public void testUnformattedToVcenterAcceptsNull() {
		assertNull(UuidTools.unformattedToVcenter(null));
	}

	public void testUnformattedToVcenterRejectsInvalid() {
		assertEquals("spam", UuidTools.unformattedToVcenter("spam"));
	}

	public void testUnformattedToVcenterConverts() {
		assertEquals("00112233-4455-6677-8899-aabbccddeeff", UuidTools.unformattedToVcenter("00112233445566778899AABBCCDDEEFF"));
	}

	public void testWmiToVcenterAcceptsNull() {
		assertNull(UuidTools.wmiToVcenter(null));
	}

	public void testWmiToVcenterRejectsInvalid() {
		assertEquals("spam", UuidTools.wmiToVcenter("spam"));
	}

	public void testWmiToVcenterStripsVmwarePrefix() {
		assertEquals("spam", UuidTools.wmiToVcenter("VMware-spam"));
	}

	public void testWmiToVcenterStripsSpacesAndDashes() {
		assertEquals("thisisatestoftheemergencybroadcastsystem", UuidTools.wmiToVcenter("VMware-this is a test of the emergency-broadcast-system"));
	}

	public void testWmiToVcenterConverts() {
		assertEquals("00112233-4455-6677-8899-aabbccddeeff", UuidTools.wmiToVcenter("VMware-00 11 22 33 44 55 66 77-88 99 AA BB CC DD EE FF"));
	}
}
