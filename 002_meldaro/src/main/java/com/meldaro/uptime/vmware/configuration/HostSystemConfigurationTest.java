/*
 * Checks how getFullProductName joins version and build in three cases: both present, version
 * only, and build only.
 */
package com.meldaro.uptime.vmware.configuration;

import junit.framework.TestCase;

public class HostSystemConfigurationTest extends TestCase {

    public void testProductPartsMakeFullName() {           
        HostSystemConfiguration config = configuration(version("Vmware ESXi 1.1"), build(123));
       
        assertEquals("Vmware ESXi 1.1 build-123", config.getFullProductName());
    }
    
    public void testPartialProductMakeName() {
        HostSystemConfiguration config = configuration(version("Vmware ESXi 1.1"), build(null));
        
        assertEquals("Vmware ESXi 1.1", config.getFullProductName());
        
        config = configuration(version(null), build(123));
        // With no version, the leading space before "build-" is trimmed away.
        assertEquals("build-123", config.getFullProductName());
    }
    
    /**
     * Sets only version and build, leaving every other field at its default.
     */
    private HostSystemConfiguration configuration(String version, String string) {
        HostSystemConfiguration configuration = new HostSystemConfiguration();
        configuration.setVersion(version);
        configuration.setBuild(string);
        return configuration;
    }
    
    private String version(String version) {
        return version;
    }

    /**
     * Null passes through so that a test can leave the build unset; any other number becomes its
     * decimal string.
     */
    private String build(Integer number) {
        if(number == null) return null;
        
        return number.toString();
    }
}
