/*
 * Deletes an entity group and then checks the deletion by loading the group again, answering
 * success only when the second load finds nothing.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupDeleter;

public class RemoveInfrastructureGroup extends VmoApiBase {

	@Override
	protected Number doWork() {
		EntityGroup entityGroupToDelete = loader.loadEntityGroup();
		if (entityGroupToDelete == null){
			return report.failure();
		}
		// Any exception from the deleter becomes false, so a failed delete answers failure without
		// the reload.
		if (!deleteGroup(entityGroupToDelete)){
			return report.failure();
		}
		EntityGroup loadedGroup = loader.loadEntityGroup();
		// A group still found after the delete answers failure.
		if (loadedGroup == null){
			return report.success();
		}
		return report.failure();
	}

	private boolean deleteGroup(EntityGroup entityGroupToDelete) {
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
