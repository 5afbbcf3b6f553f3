/*
 * Builds the address list for rechecking systems already in the inventory and gives each address
 * to the base launcher as an ExsistingSystemsCheckTask. Addresses are gathered only if the tracker
 * already holds IPs and a DNS server answers a ping. Every stored hostname is then resolved to all
 * of its addresses, and the result is cached in the ips field, so this work runs once per launcher
 * instance.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTracker;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.util.PingResult;
import com.meldaro.uptime.base.util.Pinger;
import com.meldaro.uptime.erdc.communication.HostnameToIpRetriever;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ExistingSystemCheckLauncher extends AutoDiscoveryTaskLauncher 
{
    /**
     * Cached address list; it stays null until getIpsToRunAgainst first runs.
     */
    private List<String> ips;
    
    public ExistingSystemCheckLauncher(AutoDiscoveryResultTracker tracker) 
    {
        super(tracker);
    }

    @Override
    protected List<String> getIpsToRunAgainst() 
    {
        // Later calls return the cached list, even when one of the early returns below cached it
        // empty.
        if (ips != null) return ips;
        
        ips = new ArrayList<String>();
        
        if (tracker.getAllIps().isEmpty()) return ips;
        
        if (isNameServerOnline())
        {
            List<String> hostnames = new ArrayList<String>();
            hostnames.addAll(getHostnamesInSystem());
            
            for (String hostname : hostnames)
            {
                // Each hostname's addresses are appended in turn, with no removal of duplicates,
                // so an address shared by two hostnames appears twice.
                ips.addAll( getIpsForHostname(hostname) );
            }
        }
        return ips;
    }

    private boolean isNameServerOnline() 
    {
        Collection<String> nameServers = new DnsServerLocator().getDnsServers();
        Pinger pinger = new Pinger();
        // Returns true at the first server that answers; an empty server list yields false, so no
        // hostnames get resolved.
        for (String nameServer : nameServers)
        {
            PingResult result = pinger.ping(nameServer);
            if (result.isHostAvailableForPing())
            {
                return true;
            }
        }
        return false;
    }

    private List<String> getIpsForHostname(String hostname) 
    {
        HostnameToIpRetriever retriever = new HostnameToIpRetriever();
        return retriever.retrieveAllIpsFrom(hostname);
    }

    private Collection<String> getHostnamesInSystem() 
    {
        UptimeHostNameMapLoader mapLoader = new UptimeHostNameMapLoader();
        mapLoader.setHostnameOnly(true);
        Map<Long, String> hostnameIdMap = mapLoader.execute();
        return hostnameIdMap.values();
    }

    @Override
    protected ExsistingSystemsCheckTask getTask(String ip) 
    {
       ExsistingSystemsCheckTask checkTask = new ExsistingSystemsCheckTask(tracker, ip);
       return checkTask;
    }

}
