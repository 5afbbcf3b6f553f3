/*
 * Deletes the requested entity view through an EntityViewSaverDeleter and answers success unless
 * the delete throws.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.EntityViewSaverDeleter;
import com.meldaro.uptime.base.entity.views.EntityView;

public class RemoveView extends VmoApiBase {

	@Override
	protected Number doWork() {
		EntityView viewToDelete = loader.loadView();
		if (deleteView(viewToDelete)) {
			return report.success();
		}
		return report.failure();
	}

	private boolean deleteView(EntityView viewToDelete) {
		// A null view throws on getId inside this try, so it is caught and answered as failure
		// like any other error.
		try {
			EntityViewSaverDeleter deleter = new EntityViewSaverDeleter();
			deleter.setSession(session);
			deleter.delete(viewToDelete.getId());
		} catch (Exception e) {
			return false;
		}
		return true;
	}

}
