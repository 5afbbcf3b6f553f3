/*
 * Fails whenever a PolicyType constant is added or removed, since it expects exactly ten.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.archiving.PolicyType;

import junit.framework.TestCase;

public class ArchivePolicyInstallerTest extends TestCase {

    public void testPolicyTypeSize() {
        assertEquals(10, PolicyType.values().length);
    }
}
