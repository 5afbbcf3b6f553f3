/*
 * Answers with a single row whose boolean column "optional" tells whether the monitored option
 * should be offered for the host given by getId(). A non-VMware host always gets true. A VMware
 * host gets true only if it has ERDC instances attached, with hidden instances counted by the
 * loader used. For a host whose subtype id is 17, the host system id resolved from it is checked
 * instead of its own id.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.report.servavail.ErdcInstanceIdForHostWithHiddenLoader;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.vmware.HostSystemIdOfComputeResourceLoader;

import java.util.Collection;

public class GetShouldDisplayMonitoredQuery extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        results.makeNewRow();
        results.setValue("optional", this.displayMonitoredOption());
        return results;
    }

    private boolean displayMonitoredOption() {
        UptimeHost host = this.getSlimHost(getId());
        // Non-VMware hosts return true at once, without any ERDC lookup.
        if (!host.isVmwareObject()) {
            return true;
        }
        // For example, a VMware host with subtype 17 whose resolved host system has two ERDC
        // instances returns true, while one whose host system has none returns false, even if the
        // host itself has instances.
        if (this.isComputeResource(host)) {
            Long childHostSystemId = this.getChildHostSystemId(host);
            boolean result = this.hasErdcsAttached(childHostSystemId);
            return result;
        }
        return this.hasErdcsAttached(host.getHostId());
    }

    private boolean isComputeResource(UptimeHost host) {
        int subTypeId = host.getHostSubtypeId();
        // The int subtype is widened to long for the comparison with 17L, so only the exact value
        // 17 matches.
        return (subTypeId == 17L);
    }

    private Long getChildHostSystemId(UptimeHost computeResource) {
        HostSystemIdOfComputeResourceLoader loader = new HostSystemIdOfComputeResourceLoader();
        loader.setComputeResourceId(computeResource.getHostId());
        return loader.load();
    }

    private UptimeHost getSlimHost(Long id) {
        UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
        loader.setId(id);
        return loader.load();
    }

    private boolean hasErdcsAttached(Long id) {
        Collection<Long> erdcIds = getErdcIds(id);
        // An empty id collection means false; any non-empty collection means true, whatever its
        // size.
        return !erdcIds.isEmpty();
    }

    private Collection<Long> getErdcIds(Long id) {
        ErdcInstanceIdForHostWithHiddenLoader loader = new ErdcInstanceIdForHostWithHiddenLoader();
        loader.setEntityId(id);
        return loader.execute();
    }

    public String getName() {
        return "GET_SHOULD_DISPLAY_MONITORED";
    }

}
