/*
 * Saves or deletes a notification distribution list. populate builds the DistributionList object
 * directly from the request, with a null id for a new list, and save writes it through
 * InstanceSaver. delete first removes the rows in notification_group_dist whose list_id matches,
 * then deletes the list row itself.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.users.notification.DistributionList;
import com.meldaro.uptime.base.users.notification.DistributionListTable;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

public class DistributionListSaver extends DataServiceSaver {

    private DistributionList disList;
    /**
     * The same id is also set on disList. delete reads this field and does not use disList.
     */
    private Long id;

    @Override
    public void populate(Parameters commandElements) {
        id = getId(commandElements);
        disList = new DistributionList();
        disList.setId(id);
        disList.setName(commandElements.getString("displayName"));
        disList.setEmail(commandElements.getString("emailAddress"));
        disList.setTimePeriodId(commandElements.getLong("timePeriodId"));
        disList.setReceiveAlerts(commandElements.getBoolean("receiveAlerts"));
        disList.setAlertOnCritical(commandElements.getBoolean("alertOnCritical"));
        disList.setAlertOnWarning(commandElements.getBoolean("alertOnWarning"));
        disList.setAlertOnUnknown(commandElements.getBoolean("alertOnUnknown"));
        disList.setAlertOnRecovery(commandElements.getBoolean("alertOnRecovery"));
    }

    @Override
    public void save(Session session) {
        InstanceSaver<DistributionList> saver = new InstanceSaver(new DistributionListTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(disList);
        saver.execute();
    }

    @Override
    public void delete(Session session) {
        // Membership rows refer to the list through list_id. Removing them first means no
        // notification group row is left pointing at a deleted list.
        deleteMemberships(session);
        deleteDistributionList(session);
    }

    private void deleteMemberships(Session session) {
        deleteNotificationGroupChildren(session);
    }

    private void deleteNotificationGroupChildren(Session session) {
        // Deletes every notification_group_dist row whose list_id equals this list's id.
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable("notification_group_dist");
        deleter.setDependentColumn("list_id");
        deleter.setDependentId(id);
        deleter.execute();
    }

    private void deleteDistributionList(Session session) {
        InstanceDeleter<DistributionList> deleter = new InstanceDeleter(session);
        deleter.delete(id, new DistributionListTable());
    }


    @Override
    public String getName() {
        return "DISTRIBUTION_LIST";
    }

}
