/*
 * Saves an application's host record through UptimeHostSaver, then rewrites its membership rows in
 * the same session. All application_erdc_membership rows whose entity_id is the application's host
 * id are deleted. Each current member is then inserted with that id. setSession must be called
 * before save.
 */
package com.meldaro.uptime.base.entity.application;

import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

public class ApplicationSaver {
    private Session session;

    public void save(Application application) {
        UptimeHostSaver saver = new UptimeHostSaver();
        saver.setSession(session);
        saver.save(application);

        // Runs after the host save and reads the host id from the application at that point.
        updateMemberErdcs(application);
    }

    private void updateMemberErdcs(Application application) {
        Long applicationId = application.getHostId();
        // Deleting first makes the stored memberships match getMemberErdcs exactly, so members
        // removed from the application also disappear from the table.
        deleteErdcMemberships(applicationId);

        InstanceSaver<ApplicationMembership> saver = new InstanceSaver<ApplicationMembership>(new ApplicationErdcMembershipTable());
        saver.setConnectorFromSession(session);
        for (ApplicationMembership membership : application.getMemberErdcs()) {
            // Overwrites any entity id the membership already had, so every row points at this
            // application.
            membership.setEntityId(applicationId);
            // One saver is reused, and only the object to save changes on each iteration.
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
