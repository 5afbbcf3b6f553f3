/*
 * Selects, from a fixed host collection, the monitored hosts of one subtype whose ids appear in a
 * caller-supplied list. The result follows the order of that id list.
 */
package com.meldaro.uptime.support.entityscan;

import com.meldaro.uptime.base.entity.UptimeHost;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

public class SupportHosts {
 	private final Collection<UptimeHost> hosts;
	private static final Logger logger = Logger.getLogger(EntityScan.class);
	public SupportHosts(final Collection<UptimeHost> hosts) {
    	this.hosts = hosts;
	}
    
	/**
	 * For each id the inner loop stops at the first matching host, so an id listed twice in
	 * visible yields that host twice, and an id with no match adds nothing.
	 */
	public List<UptimeHost> getAgentHosts(final int type, final Collection<Long> visible) {
	    	final List<UptimeHost> temp = new ArrayList<UptimeHost>();
	    	for(final long visiblesingle : visible) {
	                logger.debug(visiblesingle);
	                for(final UptimeHost host : hosts) {
	    			if(host.isMonitored() && host.getHostSubtypeId() == type && host.getHostId() == visiblesingle) {
				    temp.add(host);
	    			    break;
	    			}
	    	    }
	    	}
	    	return temp;
	}
}
