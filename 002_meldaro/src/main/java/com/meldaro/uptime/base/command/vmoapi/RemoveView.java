/*
 * Deletes the view named by the request and reports whether the deleter call completed without
 * throwing.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.EntityViewSaverDeleter;
import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.database.Session;

public class RemoveView extends VmoApiBase {

	@Override
	protected Number doWork(Session session) {
		EntityView viewToDelete = loader.loadView();
		
		if (deleteView(viewToDelete, session))
			return report.success();
		else
			return report.failure();
	}

	private boolean deleteView(EntityView viewToDelete, Session session) {
		try {
			EntityViewSaverDeleter deleter = new EntityViewSaverDeleter();
			deleter.setSession(session);
			// If loadView returned null, getId throws here and the catch turns that into a failure
			// result.
			deleter.delete(viewToDelete.getId());
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}

}
