/*
 * Base for queries that list the hosts defined by one Erdc base, chosen by the class name that a
 * subclass returns from getTargetBaseClass. getResultSet finds that base's id and loads the hosts
 * whose defining_erdc_base_id matches it. It then sorts the hosts by display name, ignoring case,
 * and emits one name and id row per host.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostMetaData;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByClassLoader;
import com.meldaro.uptime.base.util.UptimeHostNameFormatter;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;
import java.util.TreeMap;

public abstract class GetElements extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        Long baseId = getErdcBaseId();
        List<UptimeHost> hosts = getElementsFromBase(baseId);
        TreeMap<String, Long> sortedHosts = sortHostsByName(hosts);
        BasicDataServiceResultSet rs = getResultSetFromHosts(sortedHosts);
        return rs;
    }

    private TreeMap<String, Long> sortHostsByName(List<UptimeHost> unsortedHosts) {
        // The case-insensitive TreeMap orders rows alphabetically, so "alpha" comes before "Beta".
        // Because it is keyed by name, hosts whose display names match, even if only when case is
        // ignored, collapse into one entry. The key stays the first spelling seen, and the value
        // becomes the later host's id.
        TreeMap<String, Long> sortedHosts = new TreeMap<String, Long>(String.CASE_INSENSITIVE_ORDER);
        for (UptimeHost host : unsortedHosts) {
            String displayName = UptimeHostNameFormatter.getNameToDisplay(host.getHostname(), host.getDisplayName());
            sortedHosts.put(displayName, host.getHostId());
        }
        return sortedHosts;
    }

    private BasicDataServiceResultSet getResultSetFromHosts(TreeMap<String, Long> sortedHosts) {
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        for (String hostName : sortedHosts.keySet()) {
            // The id is turned into a string here, so the id column holds text rather than a
            // number.
            String hostId = sortedHosts.get(hostName).toString();
            createNewEntryInRs(rs, hostName, hostId);
        }
        return rs;
    }

    private void createNewEntryInRs(BasicDataServiceResultSet rs, String hostName, String hostId) {
        rs.makeNewRow();
        rs.setValue("name", hostName);
        rs.setValue("id", hostId);
    }

    private List<UptimeHost> getElementsFromBase(Long baseId) {
        CascadingLoader<UptimeHost> loader = new CascadingLoader<UptimeHost>(new UptimeHostMetaData());
        loader.setDependentColumn("defining_erdc_base_id");
        loader.setDependentId(baseId.longValue());
        List<UptimeHost> hosts = loader.execute();
        return hosts;
    }

    /**
     * getResultSet and getElementsFromBase both depend on this lookup yielding a base for the
     * class name that getTargetBaseClass returns.
     */
    protected Long getErdcBaseId() {
        ErdcBaseByClassLoader erdcBaseLoader = new ErdcBaseByClassLoader();
        erdcBaseLoader.setClassName(getTargetBaseClass());
        ErdcBase erdcBase = erdcBaseLoader.load();
        return erdcBase.getErdcBaseId();
    }

    protected abstract String getTargetBaseClass();
}
