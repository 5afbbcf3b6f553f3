/*
 * Checks whether a monitor can apply to a given entity. It builds a HostFilter for the monitor
 * from the session and tests the entity, which it finds in a prebuilt id-to-host map.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilterFactory;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.database.Session;

import java.util.Map;

public class ServiceMonitorMatchMaker {
    
    private final Session session;
    private final Map<Long, UptimeHost> entityLookup;


    public ServiceMonitorMatchMaker(Map<Long, UptimeHost> entityLookup, Session session) {
        super();
        this.session = session;
        this.entityLookup = entityLookup;
    }

    /**
     * A new HostFilter is made on each call. An id missing from entityLookup yields a null
     * candidate, which is passed to the filter as is.
     */
    public boolean areCompatible(ErdcBase erdcBase, Long entityId) {
        HostFilter filter = HostFilterFactory.createFor(session, erdcBase);
        UptimeHost candidate = entityLookup.get(entityId);
        return filter.acceptSingleElement(candidate);
    }
}
