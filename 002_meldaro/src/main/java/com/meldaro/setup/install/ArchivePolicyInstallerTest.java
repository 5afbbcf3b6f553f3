/*
 * Checks that PolicyType has twelve values, one for each policy ArchivePolicyInstaller writes.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.archiving.PolicyType;

import junit.framework.TestCase;

public class ArchivePolicyInstallerTest extends TestCase {
	
	public void testPolicyTypeSize() {
		//make sure everything is there
		assertEquals(12, PolicyType.values().length);
	}
}
