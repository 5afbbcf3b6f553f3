/*
 * Launches ping checks over the addresses produced from user-entered entries, then adds vendor
 * names to the results. IPRangeGenerator turns the list set through setIpAddresses into the
 * addresses to ping, and each one gets a PingCheckTask. After the base run returns, every tracked
 * result whose IP has an ARP-table MAC prefix gets the vendor looked up for that prefix.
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

public class PingCheckLauncher extends AutoDiscoveryTaskLauncher
{

    /**
     * Raw entries given to setIpAddresses; they must be set before run so getIpsToRunAgainst has
     * input.
     */
    private List<String> ipAddresses;
    
    public PingCheckLauncher(AutoDiscoveryResultTracker tracker)
    {
        super(tracker);
    }

    @Override
    protected List<String> getIpsToRunAgainst()
    {
        IPRangeGenerator generator = new IPRangeGenerator();
        return generator.generateIps(ipAddresses);
    }

    @Override
    protected PingCheckTask getTask(String ip) {
        return new PingCheckTask(tracker, ip);
    }

    @Override
    public void run() {
        // Vendor lookup happens only after the base run returns, so it sees whatever results the
        // tracker holds at that point.
        super.run();
        updateVendors() ;
    }

    public void setIpAddresses(List<String> ipAddresses) 
    {
        this.ipAddresses = ipAddresses;
    }

    private void updateVendors() 
    {
        Collection<AutoDiscoveryResult> results = tracker.getOrderedResults();
        Map<String, String> ipShortMacMap = ArpRunner.getIpMacMAp();
        Map<String, String> prefixVendorMap = OUIDatabase.getVendorMap();
        
        for (AutoDiscoveryResult result : results)
        {
            String ip = result.getIp();
            String macPrefix = ipShortMacMap.get(ip);
            // Results with no ARP entry keep their vendor unchanged; a prefix missing from the
            // vendor map sets the vendor to null.
            if (macPrefix != null)
            {
                String vendor = prefixVendorMap.get(macPrefix);
                result.setVendor(vendor);
            }
        }
    }
}
