/*
 * Lists the status of the monitors tied to an application, with each instance written by the
 * status output generator and flagged with whether the requesting user can see its host. One
 * database session is opened per request and shared by the loaders through the session field, and
 * it is closed in a finally block. The user's visible entity ids are loaded first from views and
 * from user groups. Then the application's member instances and the instances attached to the
 * application's own id are merged, sorted and written out.
 */
package com.meldaro.uptime.dataservice.simple;

import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Lists;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.application.Application;
import com.meldaro.uptime.base.entity.application.ApplicationLoader;
import com.meldaro.uptime.base.entity.application.ApplicationMembership;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityIdListLoader;
import com.meldaro.uptime.base.users.UserGroupEntityIdsByUserListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Collection;
import java.util.List;

public class GetStatusForApplication extends SimpleDataServiceQuery {

    /**
     * Opened at the start of getResultSet and closed before it returns, so loaders using it must
     * run within that call.
     */
    private Session session;
    /**
     * Filled by loadVisibleEntityIds together with the user-group collection below, and both are
     * read by isEntityVisible.
     */
    private Collection<Long> visibleEntityIdsFromViews;
    private Collection<Long> visibleEntityIdsFromUserGroups;

    @Override
    public String getName() {
        return "GET_STATUS_FOR_APPLICATION";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        session = SessionManager.getSession();
        try {
            // Must run before any instance is processed, because isEntityVisible reads the two
            // collections it fills.
            loadVisibleEntityIds();

            Application app = loadApplication();
            Collection<ErdcInstance> erdcs = getErdcs(app);
            Collection<ErdcInstance> sorted = sortErdcs(erdcs);
            
            BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
            for (ErdcInstance instance : sorted) {
                processInstance(resultSet, instance);
            }
            return resultSet;
        } finally {
            session.close();
        }
    }

    private Application loadApplication() {
        ApplicationLoader loader = new ApplicationLoader();
        loader.setId(getApplicationId());
        Application app = loader.load(session);
        return app;
    }

    /**
     * Member instances come first, followed by monitors attached to the application's own entity
     * id. Duplicates are kept in this list.
     */
    private Collection<ErdcInstance> getErdcs(Application app) {
        List<ErdcInstance> allErdcs = Lists.newArrayList();
        for (ApplicationMembership member : app.getMemberErdcs()) {
            ErdcInstance instance = member.getInstance();
            allErdcs.add(instance);
        }
        allErdcs.addAll(getApplicationMonitorErdcs());
        return allErdcs;
    }

    private Collection<ErdcInstance> getApplicationMonitorErdcs() {
        ErdcInstanceByEntityIdListLoader instanceLoader = new ErdcInstanceByEntityIdListLoader();
        instanceLoader.setConnectorFromSession(session);
        instanceLoader.setEntityId(getApplicationId());
        return instanceLoader.execute();
    }

    /**
     * Builds an immutable sorted set with the status-page comparator. Elements the comparator
     * ranks equal collapse to one, and the first one added is kept.
     */
    private Collection<ErdcInstance> sortErdcs(Collection<ErdcInstance> erdcs) {
        return ImmutableSortedSet.orderedBy(ServiceStatusPage.comparator).addAll(erdcs).build();
    }

    private void loadVisibleEntityIds() {
        EntityIdsFromViewsByUserLoader viewsLoader = new EntityIdsFromViewsByUserLoader();
        viewsLoader.setUserId(getUserId());
        visibleEntityIdsFromViews = viewsLoader.load(session);

        UserGroupEntityIdsByUserListLoader userGroupsLoader = new UserGroupEntityIdsByUserListLoader();
        userGroupsLoader.setConnectorFromSession(session);
        userGroupsLoader.setUserId(getUserId());
        visibleEntityIdsFromUserGroups = userGroupsLoader.execute();
    }

    private void processInstance(BasicDataServiceResultSet resultSet, ErdcInstance instance) {
        ErdcStatusOutputGenerator outputGenerator = new ErdcStatusOutputGenerator();
        outputGenerator.generateOutputFor(instance, resultSet);
        
        UptimeHost uptimeHost = instance.getUptimeHost();
        // Visibility is decided by the instance's host id, not the instance id, and the flag is
        // set after the generator has written the instance's output.
        resultSet.setBooleanDeprecated("entity_is_visible", isEntityVisible(uptimeHost.getHostId()));
    }

    /**
     * A host counts as visible if either source contains it; for example, a host found only
     * through a user group still yields true.
     */
    private boolean isEntityVisible(Long hostId) {
        return visibleEntityIdsFromViews.contains(hostId)
                || visibleEntityIdsFromUserGroups.contains(hostId);
    }

    private Long getApplicationId() {
        String idStr = parameters.get("id");
        return new Long(idStr);
    }

}
