/*
 * Base class for report generators that find the hosts, groups and entity views a user may report
 * on. Each lookup is a loader given the stored user id and the host filter that the subclass
 * returns. Subclasses also say how a container gets its stylesheets and name. The class formats
 * numeric strings for the default locale. It returns a VirtualCenter either loaded from the
 * database with its inventory filled in, or taken from the in-memory collection, depending on
 * whether the configuration marks a reporting instance. setUserId must run before the user-scoped
 * loaders, or they receive a null id.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.Generator;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.dataservice.simple.ReportEntityGroupIdsByUserLoader;
import com.meldaro.uptime.dataservice.simple.ReportEntityIdsIncludingFromViewsLoader;
import com.meldaro.uptime.dataservice.simple.VisibleEntityViewByUserLoader;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterByEntityIdLoader;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualCenterInventoryPopulator;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.filter.VmwareGroupWithVsphereMonitorsFilter;

import java.text.NumberFormat;
import java.util.List;

public abstract class ReportGenerator extends Generator {

    /**
     * Read only by the three user-scoped lookups, and null until setUserId is called.
     */
    private Long userId;

    public abstract void configureContainer(ReportDataContainer container);

    /**
     * Returns "" for null and the input unchanged when it does not parse as a double. Otherwise
     * the value is formatted with locale grouping and the trimmed suffix is appended after one
     * space. For example, "1234.5" with " MB " gives "1,234.5 MB" in an English locale, while a
     * blank suffix adds nothing.
     */
    public String formatNumber(String number, String suffix) {
        if (number == null) {
            return "";
        }
        NumberFormat formatter = NumberFormat.getInstance();
        Double doubleValue;
        try {
            doubleValue = new Double(number);
        } catch (NumberFormatException e) {
            return number;
        }
        suffix = suffix.trim();

        if ("".equals(suffix)) {
        } else {
            suffix = " " + suffix;
        }
        return formatter.format(doubleValue) + suffix;
    }

    public abstract HostFilter getHostFilter();

    public List<UptimeHost> getReportEntities() {
        ReportEntityIdsIncludingFromViewsLoader loader = new ReportEntityIdsIncludingFromViewsLoader();
        loader.setUserId(userId);
        // Each call gets a new filter instance from getHostFilter, and a subclass may return null
        // here.
        loader.setFilter(getHostFilter());
        return (List) loader.load();
    }

    public List<Long> getReportEntityGroups() {
        Loader<List<Long>> groupLoader = getGroupLoader(userId);
        return groupLoader.load();
    }

    /**
     * Protected so that a subclass can supply a different group loader, and getReportEntityGroups
     * simply calls load on whatever is returned.
     */
    protected Loader<List<Long>> getGroupLoader(Long userId) {
        ReportEntityGroupIdsByUserLoader groupLoader = new ReportEntityGroupIdsByUserLoader();
        groupLoader.setUserId(userId);
        groupLoader.setFilter(getHostFilter());
        return groupLoader;
    }

    public List<EntityView> getReportEntityViews() {
        VisibleEntityViewByUserLoader viewLoader = new VisibleEntityViewByUserLoader();
        viewLoader.setUserId(userId);
        viewLoader.setFilter(getHostFilter());
        return (List) viewLoader.load();
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Narrows the inherited entity list to the hosts that the subclass's host filter accepts.
     */
    protected List<Long> getEntitiesForReport() {
        FilteredHostLoader filteredLoader = new FilteredHostLoader();
        filteredLoader.setFilter(getHostFilter());
        filteredLoader.setUnfilteredEntityList(getEntityList());
        return (List) filteredLoader.load();
    }

    protected VirtualCenter getVirtualCenter(Long entityId) {
        UptimeConfig uptimeConfig = Uptime.getConfiguration();
        // A reporting instance reads VMware data from the database instead of the live in-memory
        // collection.
        if (uptimeConfig.isReportingInstance()) {
            return loadAndPopulateVirtualCenterFromDb(entityId);
        } else {
            return VirtualCenterCollection.getInstance().getVirtualCenterByEntityId(entityId);
        }
    }

    private VirtualCenter loadAndPopulateVirtualCenterFromDb(Long entityId) {
        VirtualCenterByEntityIdLoader loader = new VirtualCenterByEntityIdLoader();
        loader.setEntityId(entityId);
        VirtualCenter virtualCenter = loader.execute();
        VirtualCenterInventoryPopulator populator = new VirtualCenterInventoryPopulator();
        // The inventory is filled in before returning, so callers can walk the descendants, as
        // getVmwareGroupsWithPerformanceMonitors does.
        populator.populateInventoryFromDB(virtualCenter);
        return virtualCenter;
    }

    /**
     * Returns only those descendants of vc that the groups-with-vSphere-monitors filter accepts.
     */
    protected Iterable<VmwareObject> getVmwareGroupsWithPerformanceMonitors(VirtualCenter vc) {
        VmwareGroupWithVsphereMonitorsFilter filter = new VmwareGroupWithVsphereMonitorsFilter();
        return vc.getDescendants(filter);
    }
}
