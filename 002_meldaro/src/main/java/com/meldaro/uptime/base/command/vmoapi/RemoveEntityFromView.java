/*
 * Drops one host id from a view's member ids and saves the view through the shared saver in
 * VmoApiBase.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.database.Session;

import java.util.Collection;

public class RemoveEntityFromView extends VmoApiBase {

	@Override
	protected Number doWork(Session session) {
        UptimeHost hostToRemove = loader.loadHost();
        EntityView view = loader.loadView(); 
        
        if (view == null || hostToRemove == null)
            return report.failure();
        
        // The view is populated from the session before its ids are read, so the removal works on
        // the view's filled-in member list.
        populateView(view, session); 
        
        Collection<Long> entityIds = view.getEntityIds();
        entityIds.remove(hostToRemove.getHostId());
        view.setEntityIds(entityIds);
        
        saveViewWithMemberIdsOnly(view, session);
        
        return report.success();
	}

}
