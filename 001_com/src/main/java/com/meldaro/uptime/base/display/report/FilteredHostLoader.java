/*
 * Narrows a list of entity ids to the hosts a HostFilter accepts: each id is loaded as a host in
 * the given session, the whole candidate list goes to the filter, and the ids of the accepted
 * hosts are returned. Both setters must be called before load.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;

public class FilteredHostLoader extends Loader<List<Long>> {

    private HostFilter filter;
    private List<Long> unfilteredEntityList;

    @Override
    public List<Long> load(Session session) {
        UptimeHostLoader hostLoader = new UptimeHostLoader();
        List<UptimeHost> candidates = new ArrayList<UptimeHost>();
        for (Long entityId : unfilteredEntityList) {
            // One host loader is reused and pointed at each id in turn.
            hostLoader.setId(entityId);
            UptimeHost host = hostLoader.load(session);
            candidates.add(host);
        }
        List<UptimeHost> acceptedSubset = filter.getAcceptedSubset(candidates);
        List<Long> filteredList = new ArrayList<Long>();
        for (UptimeHost host : acceptedSubset) {
            filteredList.add(host.getHostId());
        }
        return filteredList;
    }

    public void setFilter(HostFilter filter) {
        this.filter = filter;
    }

    public void setUnfilteredEntityList(List<Long> unfilteredEntityList) {
        this.unfilteredEntityList = unfilteredEntityList;
    }

}
