/*
 * Saves or deletes a notification distribution list. populate builds the DistributionList at once
 * from the parameters: display name, email address, time period id, and the receive and alert-on
 * flags. save writes that object through InstanceSaver, so populate must run first or disList is
 * null. delete first removes the rows of notification_group_dist that reference the list, then the
 * list row itself.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.users.notification.DistributionList;
import com.meldaro.uptime.base.users.notification.DistributionListMetaData;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

public class DistributionListSaver extends DataServiceSaver {

	private DistributionList disList;
    /**
     * Kept apart from disList because the delete helpers need only the id.
     */
    private Long id;
	
	@Override
	public void populate(Parameters commandElements ) {
		id = getId( commandElements );
		disList = new DistributionList();
        disList.setId(id);
        disList.setName( commandElements.getString("displayName") );
		disList.setEmail( commandElements.getString("emailAddress" ) );
        disList.setTimePeriodId( commandElements.getLong( "timePeriodId" ) );
        disList.setReceiveAlerts( commandElements.getBoolean( "receiveAlerts" ) );
        disList.setAlertOnCritical( commandElements.getBoolean( "alertOnCritical" ) );
        disList.setAlertOnWarning( commandElements.getBoolean( "alertOnWarning" ) );
        disList.setAlertOnUnknown( commandElements.getBoolean( "alertOnUnknown" ) );
        disList.setAlertOnRecovery( commandElements.getBoolean( "alertOnRecovery" ) );
	}

	@Override
	public void save( Session session ) {
		InstanceSaver<DistributionList> saver = new InstanceSaver<DistributionList>(
                new DistributionListMetaData());
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(disList);
		saver.execute();
	}

    @Override
    public void delete( Session session ) {
        // Membership rows are removed first, so no notification_group_dist row is left pointing at
        // a list whose own row has already been deleted.
        deleteMemberships(session);
        deleteDistributionList(session);
    }

    private void deleteMemberships(Session session) {
        deleteNotificationGroupChildren(session);
    }

    private void deleteNotificationGroupChildren( Session session ) {

        // Removes every row of notification_group_dist whose list_id equals this list's id.
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession( session );
        deleter.setDependentTable( "notification_group_dist" );
        deleter.setDependentColumn( "list_id" );
        deleter.setDependentId( id );
        deleter.execute();

    }

    private void deleteDistributionList( Session session ) {

        InstanceDeleter<DistributionList> deleter = new InstanceDeleter<DistributionList>(
                new DistributionListMetaData());
        deleter.setConnectorFromSession( session );
        deleter.setId( id );
        deleter.execute();

    }
}
