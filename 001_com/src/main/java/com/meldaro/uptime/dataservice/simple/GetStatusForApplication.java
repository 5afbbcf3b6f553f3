/*
 * Builds a status table for one application: one row per monitored instance, from the instances
 * the application lists as members and from those stored under the application's own entity id.
 * All database reads in one call share a single session, which getResultSet opens and always
 * closes in its finally block. Before any row is written, the entity ids the user can see through
 * views and through user groups are loaded. These ids are what each row's entity_is_visible flag
 * is tested against.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.entity.Application;
import com.meldaro.uptime.base.entity.ApplicationLoader;
import com.meldaro.uptime.base.entity.ApplicationMembership;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityIdListLoader;
import com.meldaro.uptime.base.users.UserGroupEntityIdsByUserListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Collection;
import java.util.List;

/*
 Returns all status associated with an Application: the ERDCs explicitly referenced by the
 Application as well as those defined by the application monitor.
 */

public class GetStatusForApplication extends SimpleDataServiceQuery {
    /**
     * Shared by every loader in a call: set at the start of getResultSet and closed at its end, so
     * it must not be used outside that call.
     */
    private Session session;
    /**
     * Both id collections are null until loadVisibleEntityIds runs and are only read by
     * isEntityVisible.
     */
    private Collection<Long> visibleEntityIdsFromViews;
    private Collection<Long> visibleEntityIdsFromUserGroups;

    @Override
    public String getName() {
        return "GET_STATUS_FOR_APPLICATION";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        // Taken before the try so that the finally block always has a session to close, including
        // when a loader throws.
        session = SessionManager.getSession();

        try {
            // Has to come first: processInstance calls isEntityVisible, which would hit null
            // collections if these were not loaded yet.
            loadVisibleEntityIds();

            BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
            Application app = loadApplication();
            // Member rows come before monitor rows; an instance found by both lookups gets two
            // rows, since nothing here removes repeats.
            processErdcsFromApplication(resultSet, app);
            processApplicationMonitorErdc(resultSet, app);

            return resultSet;
        } finally {
            session.close();
        }
    }

    /**
     * Uses the request's "id" parameter and the shared session; a non-numeric id fails in
     * getApplicationId before any loading.
     */
    private Application loadApplication() {
        ApplicationLoader loader = new ApplicationLoader();
        loader.setId(getApplicationId());
        Application app = loader.load(session);
        return app;
    }

    private void processErdcsFromApplication(BasicDataServiceResultSet resultSet, Application app) {
        for (ApplicationMembership member : app.getMemberErdcs()) {
            ErdcInstance instance = member.getInstance();
            processInstance(app, resultSet, instance);
        }
    }

    /**
     * Finds the instances whose entity id is the application id itself, which the member list does
     * not cover.
     */
    private void processApplicationMonitorErdc(BasicDataServiceResultSet resultSet, Application app) {
        ErdcInstanceByEntityIdListLoader instanceLoader = new ErdcInstanceByEntityIdListLoader();
        instanceLoader.setConnectorFromSession(session);
        instanceLoader.setEntityId(getApplicationId());
        List<ErdcInstance> instances = instanceLoader.execute();

        for (ErdcInstance instance : instances) {
            processInstance(app, resultSet, instance);
        }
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

    /**
     * Appends one row and fills it from the instance, its host and its current status; dates go
     * through the report formatter, and acknowledged and hidden end as "1" or "0".
     */
    private void processInstance(Application app, BasicDataServiceResultSet resultSet, ErdcInstance instance) {
        ErdcCurrentStatus currentStatus = instance.getCurrentStatus();
        ReportDateFormatter dateFormatter = new ReportDateFormatter();
        resultSet.makeNewRow();

        resultSet.setValue("erdc_instance_id", instance.getId());
        resultSet.setValue("monitored", instance.isMonitored());

        UptimeHost uptimeHost = instance.getUptimeHost();
        resultSet.setValue("entity_id", uptimeHost.getHostId());
        resultSet.setValue("entity_name", uptimeHost.getHostname());
        resultSet.setValue("entity_display_name", uptimeHost.getDisplayName());
        // Visibility is per host, so two instances on the same host always get the same flag.
        resultSet.setValue("entity_is_visible", isEntityVisible(uptimeHost.getHostId()));
        resultSet.setValue("replication_group_id", uptimeHost.getReplicationGroupId());
        resultSet.setValue("erdc_instance_name", instance.getName());
        resultSet.setValue("erdc_status_mnemonic", instance.getStatus());
        resultSet.setValue("acknowledged", currentStatus.isAcknowledged());
        resultSet.setValue("last_check", dateFormatter.calendarToFormattedString(currentStatus.getLastCheck()));
        resultSet.setValue("last_transition", dateFormatter.calendarToFormattedString(currentStatus.getLastStateChange()));
        resultSet.setValue("plugin_output", currentStatus.getCurrentOutput());
        resultSet.setValue("ack_comment", currentStatus.getAcknowledgedComment());
        resultSet.setValue("acknowledged", currentStatus.isAcknowledged() ? "1" : "0");
        resultSet.setValue("hidden", instance.getConfiguration().isHidden() ? "1" : "0");
        resultSet.setValue("erdc_status_id", instance.getCurrentStatus().getId());
    }

    /**
     * True when the host id is in either collection, for example host 7 seen only through a user
     * group gives true.
     */
    private boolean isEntityVisible(Long hostId) {
        return visibleEntityIdsFromViews.contains(hostId) ||
                visibleEntityIdsFromUserGroups.contains(hostId);
    }

    /**
     * new Long throws NumberFormatException when "id" is missing or not a number, for example
     * "abc".
     */
    private Long getApplicationId() {
        String parameter = parameters.get("id");
        return new Long(parameter);
    }
}
