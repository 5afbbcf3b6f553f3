/*
 * Runs UptimeHostSlimListLoader.execute with no assertions, so the test passes as long as the call
 * throws nothing.
 */
package com.meldaro.uptime.vmware.configuration;

import com.meldaro.uptime.base.entity.UptimeHostSlimListLoader;

import junit.framework.TestCase;

public class VmwareObjectPropertyMetaDataTest extends TestCase {

    public void testLoad() {
        UptimeHostSlimListLoader loader = new UptimeHostSlimListLoader();
        loader.execute();
    }

}
