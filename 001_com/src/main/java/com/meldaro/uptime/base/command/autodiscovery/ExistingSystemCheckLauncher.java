/*
 * Builds the list of addresses to check from the systems already monitored: it loads their
 * hostnames, resolves each one through DNS, and hands every resulting address to an
 * ExsistingSystemsCheckTask. The list is computed once and kept in the ips field, so later calls
 * return that same list. Addresses are resolved only when the tracker holds at least one IP and at
 * least one DNS server answers a ping. Otherwise the returned list stays empty.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTracker;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.util.PingResult;
import com.meldaro.uptime.base.util.Pinger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Checks all the ips in the map against the hosts monitored in UpTime.  If a given host is being monitored,
 * its result is marked as already added.
 */
public class ExistingSystemCheckLauncher extends AutoDiscoveryTaskLauncher {

    /**
     * Cached result of getIpsToRunAgainst. It stays null until the first call and is then reused.
     */
    private List<String> ips;
    private Logger logger = LogManager.getLogger(ExistingSystemCheckLauncher.class);
    
    public ExistingSystemCheckLauncher(AutoDiscoveryResultTracker tracker) {
        super(tracker);
    }

    @Override
    protected List<String> getIpsToRunAgainst() {
        if (ips != null) {
            return ips;
        }
        
        ips = new ArrayList<String>();
        
        // The empty list is cached here too, so later calls keep returning it even if the tracker
        // gains IPs afterwards.
        if (tracker.getAllIps().isEmpty()) {
            return ips;
        }
        
        // If no DNS server answers a ping, no hostname is resolved and the list stays empty.
        if (isNameServerOnline()) {
            List<String> hostnames = new ArrayList<String>();
            hostnames.addAll(getHostnamesInSystem());
            // A hostname that resolves to several addresses adds all of them. An address shared by
            // two hostnames is added once for each, because ips is a List.
            for (String hostname : hostnames) {
                ips.addAll(getIpsForHostname(hostname));
            }
        }       
        return ips;
    }
    
    /**
     * Returns true on the first name server that is pingable. It returns false when none respond
     * or the collection is empty.
     */
    private boolean isNameServerOnline() {
        Collection<String> nameServers = new DnsServerLocator().getDnsServers();
        Pinger pinger = new Pinger();
        
        for (String nameServer : nameServers) {
            PingResult result = pinger.ping(nameServer);
            if (result.isHostPingable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * An unresolvable hostname is logged and gives an empty set, so one bad name does not stop the
     * others.
     */
    private Set<String> getIpsForHostname(String hostname) {
        Set<String> ips = new HashSet<String>();
        try {
            InetAddress[] inetAddresses = InetAddress.getAllByName(hostname);
            for (InetAddress inetAddress : inetAddresses) {
                ips.add(inetAddress.getHostAddress());
            }
        } catch (UnknownHostException e) {
            logger.error("can't resolve host " + hostname + ", " + e.getMessage());
        }
        return ips;
    }
 
    /**
     * In hostname-only mode the loader returns a map whose values are the hostnames used for
     * resolution.
     */
    private Collection<String> getHostnamesInSystem() {
        UptimeHostNameMapLoader mapLoader = new UptimeHostNameMapLoader();
        mapLoader.setHostnameOnly(true);
        
        @SuppressWarnings("unchecked")
        Map<String, String> hostnames = (Map<String, String>) mapLoader.execute();
        return hostnames.values();
    }

    @Override
    protected ExsistingSystemsCheckTask getTask(String ip) {
        ExsistingSystemsCheckTask checkTask = new ExsistingSystemsCheckTask(tracker, ip);
        return checkTask;
    }
    
}
