/*
 * Holds a fixed host collection and picks from it the monitored hosts of one subtype whose ids
 * appear in a caller-supplied list.
 */
package com.meldaro.uptime.support.entityscan;

import com.meldaro.uptime.base.entity.UptimeHost;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class SupportHosts {

    private Collection<UptimeHost> hosts;
    private static Logger logger = Logger.getLogger(EntityScan.class);

    public SupportHosts(Collection<UptimeHost> hosts) {
        this.hosts = hosts;
    }

    /**
     * The result follows the order of visible. For each id, the first matching host is added and
     * the inner loop stops, so the duplicate ids [5, 5] add host 5 twice, and ids with no match
     * add nothing.
     */
    public ArrayList<UptimeHost> getAgentHosts(int type, Collection<Long> visible) {
        ArrayList<UptimeHost> temp = new ArrayList<UptimeHost>();

        for (Long l : visible) {
            // Unboxing a null id from visible throws NullPointerException.
            long visiblesingle = l;
            logger.debug(visiblesingle);
            for (UptimeHost host : hosts) {
                if (host.isMonitored() && host.getHostSubtypeId() == type &&
                        host.getHostId().longValue() == visiblesingle) {
                    temp.add(host);
                    break;
                }

            }
        }
        return temp;
    }
}
