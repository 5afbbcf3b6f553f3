/*
 * Deletes a user together with the rows that refer to it. First it clears the acknowledging-user
 * id on status retention rows, then it deletes the user's rows from five membership and report
 * tables, and last it deletes the users row. setSession and setUserId must both be called before
 * delete.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcStatusRetentionTable;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class UserDeleter {

	private Session session;
	private Long userId;
	
	
	public void delete() {
		// Rows that refer to the user are handled before the user row itself, so no remaining row
		// points at the deleted id.
		detachUserFromAcknowledgedCurrentStatuses();
		deleteChildren();
		deleteUser();
	}

	private void detachUserFromAcknowledgedCurrentStatuses() {
		List<ErdcCurrentStatus> currentStatus = getAssociatedCurrentStatuses();
		removeAssociationsInCurrentStatuses(currentStatus);
	}

	private void removeAssociationsInCurrentStatuses(List<ErdcCurrentStatus> currentStatuses) {
		InstanceSaver<ErdcCurrentStatus> saver = new InstanceSaver<ErdcCurrentStatus>(new ErdcStatusRetentionTable());
		saver.setConnectorFromSession(session);
		for(ErdcCurrentStatus row: currentStatuses) {
			// Each status row is kept and saved again with no acknowledging user, rather than
			// being deleted.
			row.setAcknowledgedByUserId(null);
			saver.setObjectToSave(row);
			saver.execute();
		}
		
	}

	private List<ErdcCurrentStatus> getAssociatedCurrentStatuses() {
		CascadingLoader<ErdcCurrentStatus> loader = new CascadingLoader<ErdcCurrentStatus>(new ErdcStatusRetentionTable());
		loader.setConnectorFromSession(session);
		loader.setDependentColumn("ack_user_id");
		loader.setDependentId(userId);
		List<ErdcCurrentStatus> rowsToUpdate = loader.execute();
		return rowsToUpdate;
	}
	
	private void deleteChildren() {
		UserLoader loader = new UserLoader();
		loader.setConnectorFromSession(session);
		loader.setId(userId);
		User user = loader.execute();

		// If the user does not load, the dependent tables are left alone, but deleteUser still
		// runs afterwards.
		if(user != null) {
			deleteMemberships("stored_report");
			deleteMemberships("stored_report_log");
			deleteMemberships("notification_group_membership");
			deleteMemberships("user_group_membership");
			deleteMemberships("entity_view_user");
		
		}
	}
	
	/**
	 * Deletes every row of memberTable whose user_id equals userId.
	 */
	private void deleteMemberships(String memberTable) {
		CascadingDeleter deleter = new CascadingDeleter();
		deleter.setDependentTable(memberTable);
		deleter.setConnectorFromSession(session);
		deleter.setDependentColumn("user_id");
		deleter.setDependentId(userId);
		deleter.execute();
	}
	
	private void deleteUser() {
		InstanceDeleter<User> deleter = new InstanceDeleter<User>(session);
		deleter.delete(userId, new UsersTable());
	}

	public void setSession(Session session) {
		this.session = session;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
