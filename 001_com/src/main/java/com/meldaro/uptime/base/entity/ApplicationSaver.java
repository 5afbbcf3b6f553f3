/*
 * Saves an application by first saving it as an UptimeHost, then rewriting its memberships. All
 * membership rows for its id are deleted, and each current membership is inserted again. The
 * session must be set before save.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

public class ApplicationSaver {

	private Session session;
	
	public void save(Application application) {
		UptimeHostSaver saver = new UptimeHostSaver();
		saver.setSession(session);
		// Runs before the memberships are rewritten, which read getHostId afterwards.
		saver.save(application);
		updateMemberErdcs(application);
	}

	private void updateMemberErdcs(Application application) {
		Long applicationId = application.getHostId();
		deleteErdcMemberships(applicationId);
		
		InstanceSaver<ApplicationMembership> saver = new InstanceSaver<ApplicationMembership>(new ApplicationMembershipMetaData());
		saver.setConnectorFromSession(session);
		
		for (ApplicationMembership membership : application.getMemberErdcs()) {
			// Points every membership at this application, whatever entity id it carried before.
			membership.setEntityId(applicationId);
			saver.setObjectToSave(membership);
			saver.execute();
		}
	}

	private void deleteErdcMemberships(Long applicationId) {
		CascadingDeleter deleter = new CascadingDeleter();
		deleter.setConnectorFromSession(session);
		deleter.setDependentTable("application_erdc_membership");
		deleter.setDependentColumn("entity_id");
		deleter.setDependentId(applicationId);
		deleter.execute();
	}

	public void setSession(Session session) {
		this.session = session;
	}
}
