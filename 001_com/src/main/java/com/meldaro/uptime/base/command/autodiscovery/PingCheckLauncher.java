/*
 * Generates an IP range from a starting address, runs a PingCheckTask for each address, and then
 * fills in vendor names. Each result's IP is matched to a MAC prefix from ARP data, and that
 * prefix is matched to a vendor from the OUI map.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResult;
import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTracker;
import com.meldaro.uptime.autodiscovery.IPRangeGenerator;
import com.meldaro.uptime.autodiscovery.arp.ArpRunner;
import com.meldaro.uptime.autodiscovery.arp.OUIDatabase;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Launches ping checks against the range provided by the user.
 * After running, it will update the vendors for each device.
 */
public class PingCheckLauncher extends AutoDiscoveryTaskLauncher {

    /**
     * Set through setStartingtIpAddress before run and passed unchanged to the range generator.
     */
    private String startingIpAddress;
    
    public PingCheckLauncher(AutoDiscoveryResultTracker tracker) {
        super(tracker);
    }
    
    @Override
    protected List<String> getIpsToRunAgainst() {
        IPRangeGenerator generator = new IPRangeGenerator();
        return generator.generateRange(startingIpAddress);
    }
    
    @Override
    protected PingCheckTask getTask(String ip) {
        return new PingCheckTask(tracker, ip);
    }
    
    @Override
    public void run() {
        // Vendors are filled in only after the base launcher's run returns.
        super.run();
        updateVendors();
    }
    
    public void setStartingtIpAddress(String ipAddress) {
        this.startingIpAddress = ipAddress;
    }

    private void updateVendors() {
        Collection<AutoDiscoveryResult> results = tracker.getOrderedResults();
        Map<String, String> ipShortMacMap = ArpRunner.getIpMacMAp();
        Map<String, String> prefixVendorMap = OUIDatabase.getVendorMap();
        
        for (AutoDiscoveryResult result : results) {
            String ip = result.getIp();
            String macPrefix = ipShortMacMap.get(ip);
            // IPs without an ARP entry keep their current vendor. A prefix missing from the vendor
            // map sets the vendor to null, as Map.get returns for absent keys.
            if (macPrefix != null) {
                String vendor = prefixVendorMap.get(macPrefix);
                result.setVendor(vendor);
            }
        }
    }
}
