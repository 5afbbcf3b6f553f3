/*
 * Lists the applications visible to the current user, each followed by rows for its monitored
 * member ERDCs. The visible entity ids are loaded into a field at the start of getResultSet, so
 * that step must run before checkHostVisibility is used. The ids filter the applications and also
 * set each member row's has_permission flag. Applications are loaded in slim form, filled with
 * their memberships and sorted by ApplicationStatusComparator; members are sorted by
 * ApplicationMembershipStatusComparator. A replicated application gets an extra row holding its
 * status message and a link to its local data center.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.ems.datacenter.LdcLink;
import com.meldaro.uptime.base.ems.datacenter.LocalDataCenterUrlByReplicatedElementIdLoader;
import com.meldaro.uptime.base.entity.application.Application;
import com.meldaro.uptime.base.entity.application.ApplicationMembership;
import com.meldaro.uptime.base.entity.application.ApplicationMembershipPopulator;
import com.meldaro.uptime.base.entity.application.ApplicationSlimListLoader;
import com.meldaro.uptime.base.erdc.EntityCurrentStatusLoader;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class GetAllApplications extends SimpleDataServiceQuery {

    /**
     * Per-request state, overwritten at each getResultSet call and read by checkHostVisibility.
     */
    private Collection<Long> visibleEntities;

    @Override
    public String getName() {
        return "GET_ALL_APPLICATIONS";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        visibleEntities = loadVisibleEntities();
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        List<Application> apps = getSortedAppsList();
        for (Application app : apps) {
            Long appId = app.getHostId();
            // An application is filtered by its own host id; when it is hidden, none of its member
            // rows are written either.
            if (checkHostVisibility(appId)) {
                // The replicated header row comes first, and the member rows still follow it.
                if (app.isReplicated()) {
                    addReplicatedApplicationRow(resultSet, app);
                }
                for (ApplicationMembership member : getSortedErdcs(app)) {
                    ErdcInstance instance = member.getInstance();
                    // A member is skipped unless both the ERDC instance and its host are
                    // monitored.
                    if (instance.isMonitored() && instance.getUptimeHost().isMonitored()) {
                        addMemberErdcRow(resultSet, member, app.getDisplayName());
                    }
                }
            }
        }
        return resultSet;
    }

    private List<ApplicationMembership> getSortedErdcs(Application app) {
        // Copies the memberships so that sorting does not reorder the application's own
        // collection.
        List<ApplicationMembership> memberErdcs = new ArrayList<ApplicationMembership>(app.getMemberErdcs());
        Collections.sort(memberErdcs, new ApplicationMembershipStatusComparator());
        return memberErdcs;
    }

    private void addMemberErdcRow(BasicDataServiceResultSet resultSet, ApplicationMembership member,
            String displayName) {
        resultSet.makeNewRow();
        resultSet.setValue("appname", displayName);
        ErdcInstance instance = member.getInstance();
        resultSet.setValue("erdcname", instance.getName());
        resultSet.setValue("entityname", instance.getUptimeHost().getDisplayName());
        Long hostId = instance.getHostId();
        resultSet.setValue("entityid", hostId);
        resultSet.setValue("status", instance.getStatus());
        resultSet.setValue("currentoutput", instance.getCurrentOuput());
        resultSet.setBooleanDeprecated("hostcheck", member.isHostcheck());
        resultSet.setValue("description", instance.getDescription());
        // Visibility is checked per member host. A member of a visible application whose host is
        // not visible still gets a row, with has_permission false.
        resultSet.setBooleanDeprecated("has_permission", checkHostVisibility(hostId));
    }

    private void addReplicatedApplicationRow(BasicDataServiceResultSet resultSet, Application app) {
        resultSet.makeNewRow();
        resultSet.setValue("appname", app.getDisplayName());
        resultSet.setValue("message", getCurrentMessage(app.getHostId()));
        resultSet.setBooleanDeprecated("is_replicated", true);
        LdcLink ldcLink = getDataCenterUrl(app.getHostId());
        // The local data center URL is appended as it is to the redirect path, and the link target
        // comes from the same LdcLink.
        resultSet.setValue("ldc_url", "/classes/datacenter/redirectToLdc.php?type=gsAppDetailed&ldcurl="
                + ldcLink.getUrl());
        resultSet.setValue("linktarget", ldcLink.getTarget());
    }

    private String getCurrentMessage(Long appId) {
        EntityCurrentStatusLoader loader = new EntityCurrentStatusLoader();
        loader.setEntityId(appId);
        ErdcCurrentStatus currentStatus = loader.load();
        // A null status means there is no current status yet for the replicated element, so a
        // fixed message is shown instead of output.
        if (currentStatus == null) {
            return "Configuration replication did not occur yet.";
        }
        return currentStatus.getCurrentOutput();
    }

    private LdcLink getDataCenterUrl(Long applicationId) {
        LocalDataCenterUrlByReplicatedElementIdLoader loader = new LocalDataCenterUrlByReplicatedElementIdLoader();
        loader.setReplicatedElementId(applicationId);
        return loader.execute();
    }

    private List<Application> getSortedAppsList() {
        ApplicationSlimListLoader slimListLoader = new ApplicationSlimListLoader();
        List<Application> apps = slimListLoader.execute();
        ApplicationMembershipPopulator populator = new ApplicationMembershipPopulator();
        populator.populate(apps);
        return sort(apps);
    }

    private List<Application> sort(List<Application> applicationList) {
        // Sorts the loaded list in place and returns that same list.
        Collections.sort(applicationList, new ApplicationStatusComparator());
        return applicationList;
    }

    private boolean checkHostVisibility(Long appId) {
        return visibleEntities.contains(appId);
    }

    private Collection<Long> loadVisibleEntities() {
        VisibleEntityIdsConsideringReplicatedStatusByUserIdLoader viewLoader = new VisibleEntityIdsConsideringReplicatedStatusByUserIdLoader();
        viewLoader.setUserId(getUserId());
        // Unchecked cast; the loader's result is assumed to hold Long entity ids.
        return (Collection<Long>) viewLoader.execute();
    }

}
