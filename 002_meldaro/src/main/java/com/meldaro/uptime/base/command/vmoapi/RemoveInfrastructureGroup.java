/*
 * Deletes an entity group, reporting failure if it cannot be loaded, if the deleter throws, or if
 * it still loads afterwards.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupDeleter;
import com.meldaro.uptime.database.Session;

public class RemoveInfrastructureGroup extends VmoApiBase {

	@Override
	protected Number doWork(Session session) {
		EntityGroup entityGroupToDelete = loader.loadEntityGroup();
		
		// A group that does not load is reported as failure without any delete being attempted.
		if (entityGroupToDelete == null)
			return report.failure();
		
		if (!deleteGroup(entityGroupToDelete, session))
			return report.failure();
		else {
	        // See if the delete worked.
	        if(loader.loadEntityGroup() == null)
	            return report.success();
	        else
	        	return report.failure();
		}
	}
	
	/**
	 * Returns false on any exception from the deleter, so errors become a failure code instead of
	 * escaping doWork.
	 */
	private boolean deleteGroup(EntityGroup entityGroupToDelete, Session session) {
		try {
			EntityGroupDeleter deleter = new EntityGroupDeleter();
			deleter.setGroupId(entityGroupToDelete.getId());
			deleter.setSession(session);
			deleter.delete();
		} catch (Exception e) {
			return false;
		}
        return true;
	}


}
