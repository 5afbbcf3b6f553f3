/*
 * Lists maintenance profiles sorted by name, skipping hidden ones, with each row giving the
 * profile's dependency count and whether that count makes it immutable. getResultSet opens a
 * session into a field that the helper loaders read, so those helpers may only run inside it. The
 * session is closed in a finally block without an explicit commit.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.maintenance.MaintenanceDependencyCounter;
import com.meldaro.uptime.base.maintenance.MaintenanceListLoader;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenanceByNameSorter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public class GetMaintenanceProfileList extends SimpleDataServiceQuery {
    private Session session;

    @Override
    public DataServiceResultSet getResultSet() {
        session = SessionManager.getSession();
        try {
            BasicDataServiceResultSet result = new BasicDataServiceResultSet();
            // Hidden ids are fetched once up front and checked per profile, so hidden profiles
            // never get a row.
            Set<Long> hiddenMaintenanceProfileIds = getHiddenMaintenanceProfileIds();
            Collection<ScheduledMaintenance> maintenanceList = getOrderedMaintenanceProfiles();
            for (ScheduledMaintenance maintenance : maintenanceList) {
                Long id = maintenance.getId();
                if (hiddenMaintenanceProfileIds.contains(id)) {
                    continue;
                }
                result.makeNewRow();
                result.setValue("id", id);
                result.setValue("name", maintenance.getName());
                // Dependencies are counted with one query per visible profile.
                Integer dependencies = getDependencies(id);
                result.setValue("dependencies", dependencies);
                result.setBooleanDeprecated("is_immutable", isImmutable(dependencies));
            }
            return result;
        } finally {
            session.close();
        }
    }

    private Collection<ScheduledMaintenance> getOrderedMaintenanceProfiles() {
        MaintenanceListLoader loader = new MaintenanceListLoader();
        List<ScheduledMaintenance> maintenanceList = loader.load(session);
        return sort(maintenanceList);
    }

    private Collection<ScheduledMaintenance> sort(List<ScheduledMaintenance> maintenanceList) {
        return ScheduledMaintenanceByNameSorter.sort(maintenanceList);
    }

    /**
     * Any positive count marks the profile immutable, so 0 gives false and 3 gives true; a null
     * count would throw on unboxing.
     */
    private boolean isImmutable(Integer dependencies) {
        return dependencies > 0;
    }

    private Set<Long> getHiddenMaintenanceProfileIds() {
        HiddenMaintenanceProfileIdsLoader loader = new HiddenMaintenanceProfileIdsLoader();
        return loader.execute(session);
    }

    private Integer getDependencies(final Long id) {
        MaintenanceDependencyCounter counter = new MaintenanceDependencyCounter();
        counter.setMaintenanceId(id);
        return counter.load(session);
    }

    @Override
    public String getName() {
        return "GET_MAINTENANCE_PROFILE_LIST";
    }
}
