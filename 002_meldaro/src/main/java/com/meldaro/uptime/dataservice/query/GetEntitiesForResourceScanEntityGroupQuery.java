/*
 * Lists the hosts a user can see that belong to one entity group, sorted by display name, with
 * icon, identity, type and platform columns for each. Visible hosts come from
 * VisibleEntitiesByUserIdFastLoader for the userId parameter. InGroupHostFilter keeps those in
 * entity_group_id, and EntityListSorter orders that list. An ErdcBaseMap loaded once up front
 * turns each host's erdc base id into its platform name.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.InGroupHostFilter;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.dataservice.simple.VisibleEntitiesByUserIdFastLoader;
import com.meldaro.uptime.gui.ElementIcon;
import com.meldaro.uptime.guisupport.EntityListSorter;
import com.meldaro.uptime.guisupport.ErdcBaseMap;
import com.meldaro.uptime.guisupport.ErdcBaseMapLoader;

import java.util.Collection;
import java.util.List;

public class GetEntitiesForResourceScanEntityGroupQuery extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        final BasicDataServiceResultSet rs = new BasicDataServiceResultSet();

        // Loaded once before the loop and shared by every host's platform lookup.
        final ErdcBaseMap map = getErdcBaseMap();
        for (final UptimeHost uptimeHost : getSortedEntities()) {
            final String platform = map.getPlatform(uptimeHost.getErdcBaseId());

            rs.makeNewRow();

            // ElementIcon supplies both the icon and the overlay class that is written as
            // power_state_class.
            final ElementIcon icon = ElementIcon.iconFor(uptimeHost);
            rs.setValue("power_state_class", icon.getOverlayClass());
            rs.setValue("icon", icon.getIcon());
            rs.setValue("entity_id", uptimeHost.getHostId());
            rs.setValue("display_name", uptimeHost.getDisplayName());
            rs.setValue("name", uptimeHost.getHostname());
            rs.setValue("entity_type_id", uptimeHost.getHostTypeId());
            rs.setValue("entity_group_id", uptimeHost.getEntityGroupId());
            rs.setValue("entity_subtype_id", uptimeHost.getHostSubtypeId());
            rs.setValue("platform", platform);
        }
        return rs;
    }

    private ErdcBaseMap getErdcBaseMap() {
        final ErdcBaseMapLoader loader = new ErdcBaseMapLoader();
        return loader.execute();
    }

    private Collection<UptimeHost> getSortedEntities() {
        final List<UptimeHost> filteredEntities = getFilteredEntities();
        // sortByDisplayName returns nothing, so the reordering happens on this list itself, which
        // is then returned.
        sort(filteredEntities);
        return filteredEntities;
    }

    private void sort(final List<UptimeHost> filteredEntities) {
        final EntityListSorter sorter = new EntityListSorter();
        sorter.sortByDisplayName(filteredEntities);
    }

    private List<UptimeHost> getFilteredEntities() {
        final Collection<UptimeHost> uptimeHosts = getVisibleEntities();
        return filter(uptimeHosts);
    }

    private Collection<UptimeHost> getVisibleEntities() {
        final VisibleEntitiesByUserIdFastLoader loader = new VisibleEntitiesByUserIdFastLoader();
        loader.setUserId(parameters.getLong("userId"));

        return loader.load();
    }

    private List<UptimeHost> filter(final Collection<UptimeHost> uptimeHosts) {
        // Group filtering happens in memory after every host visible to the user is loaded, unlike
        // the global scan query, which passes the group id to its loader.
        final Long groupId = parameters.getLong("entity_group_id");
        final HostFilter hostFilter = new InGroupHostFilter(groupId);
        return hostFilter.getAcceptedSubset(uptimeHosts);
    }

    @Override
    public String getName() {
        return "GET_ENTITIES_FOR_RESOURCE_SCAN_ENTITY_GROUP";
    }
}
