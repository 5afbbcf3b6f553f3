/*
 * Tests SoftwareLicense.isValid through FakeLicense, whose system, node and virtual node counts
 * and reason string are fixed and whose datacenter count is zero. The tests cover an empty license
 * and which lower tiers each allowance may cover.
 */
package com.meldaro.uptime.license;

import junit.framework.TestCase;

public class SoftwareLicenseTest extends TestCase {
    public void testNoLicenseFile() {
        String reason = "no license file";
        SoftwareLicense license = new FakeLicense(0, 0, 0, reason);
        // Every allowance, datacenters included, is zero, so isValid returns false for any
        // request.
        assertFalse(license.isValid(1, 1, 1));
        assertFalse(license.isValid(0, 0, 1));
        assertEquals(reason, license.whyInvalid());
    }

    public void testOneLicensePerType() {
        SoftwareLicense license = new FakeLicense(1, 1, 1, "one of each license type");
        assertTrue(license.isValid(0, 0, 0));
        assertTrue(license.isValid(0, 0, 1));
        assertTrue(license.isValid(0, 1, 0));
        assertTrue(license.isValid(0, 1, 1));
        assertTrue(license.isValid(1, 0, 0));
        assertTrue(license.isValid(1, 0, 1));
        assertTrue(license.isValid(1, 1, 0));
        assertTrue(license.isValid(1, 1, 1));
        // Two systems fail the first rule because only 1 system is allowed, whatever the other
        // counts are.
        assertFalse(license.isValid(2, 1, 1));
        assertFalse(license.isValid(2, 2, 1));
        assertFalse(license.isValid(2, 2, 2));
    }

    public void testCantUseVnodeLicenseForHigherElements() {
        SoftwareLicense license = new FakeLicense(0, 0, 5, "just Vnode license");
        // One node fails the second rule, since 0 + 0 >= 0 + 1 is false, and one system fails the
        // first rule, even though 5 virtual nodes are allowed.
        assertFalse(license.isValid(0, 1, 4));
        assertFalse(license.isValid(1, 0, 4));
    }

    public void testCantUseNodeLicenseForHigherElements() {
        SoftwareLicense license = new FakeLicense(0, 5, 0, "just Node license");
        // One system fails 0 >= 1 even though the node allowance would cover the total.
        assertFalse(license.isValid(1, 4, 0));
    }

    public void testCanUseNodeLicenseForLowerElements() {
        SoftwareLicense license = new FakeLicense(0, 5, 0, "just Node license");
        // Passes as 0 >= 0, 5 >= 4 and 5 >= 5.
        assertTrue(license.isValid(0, 4, 1));
    }

    public void testCanUseSystemLicenseForLowerElements() {
        SoftwareLicense license = new FakeLicense(5, 0, 0, "just System license");
        assertTrue(license.isValid(5, 0, 0));
        // Passes as 5 >= 4, 5 >= 5 and 5 >= 5.
        assertTrue(license.isValid(4, 1, 0));
        assertTrue(license.isValid(4, 0, 1));
    }

    /**
     * Returns the constructor's counts and reason, with datacenters always 0.
     */
    class FakeLicense extends SoftwareLicense {

        private int s, n, v;
        private String r;

        public FakeLicense(int systems, int nodes, int vnodes, String reason) {
            this.s = systems;
            this.n = nodes;
            this.v = vnodes;
            this.r = reason;
        }

        protected int countSystems() {
            return s;
        }

        protected int countNodes() {
            return n;
        }

        protected int countVirtualNodes() {
            return this.v;
        }

        protected int countDatacenters() {
            return 0;
        }

        @Override
        public String whyInvalid() {
            return r;
        }

        @Override
        public LicenseState getState() {
            return LicenseState.OK;
        }

        @Override
        public boolean isDemo() {
            return false;
        }

        @Override
        public boolean isExpired() {
            return false;
        }
    }
}
