/*
 * Loads slim host records for the entities a user can see within one entity group. It first
 * resolves the visible entity ids with the user-and-group id query. It then passes that list to a
 * host loader, and both loaders run on the same session. Set the user id and group id before load
 * runs.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimByEntityIdsListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.List;

public class VisibleEntityByUserAndGroupIdFastLoader extends Loader<Collection<UptimeHost>>  {
    
    private Long userId;
    private Long groupId;
    
	@Override
	public Collection<UptimeHost> load(Session session) {
        // Both ids must be set beforehand, because the id query binds them as primitive longs and
        // a null would fail on unboxing.
        final List<Long> entityIds = getVisibleEntityIds(session);
        UptimeHostSlimByEntityIdsListLoader loader = new UptimeHostSlimByEntityIdsListLoader();
        loader.setEntityIds(entityIds);
        Collection<UptimeHost> uptimeHosts = loader.execute(session);
        return uptimeHosts;
	}
    
    private List<Long> getVisibleEntityIds(Session session) {
        VisibleEntityIdsByUserAndGroupIdFastLoader loader = new VisibleEntityIdsByUserAndGroupIdFastLoader();
        loader.setUserId(userId);
        loader.setGroupId(groupId);
        return loader.execute(session);
    }
	
    public void setUserId(Long userId) {
        this.userId = userId;
    }
    
    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
