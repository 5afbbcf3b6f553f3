/*
 * Loads the hosts for one entity group in two queries on the same session: first the group's
 * transitive entity ids, then slim host records for those ids. setGroupId must be called before
 * load.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostByIdsListSlimLoader;
import com.meldaro.uptime.base.entity.group.TransitiveEntityIdsByEntityGroupLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.List;

public class TransitiveEntitiesByEntityGroupLoader extends Loader<List<UptimeHost>> {

    private Long groupId;

    @Override
    public List<UptimeHost> load(Session session) {
        TransitiveEntityIdsByEntityGroupLoader loader = new TransitiveEntityIdsByEntityGroupLoader();
        loader.setEntityGroupId(groupId);
        Collection<Long> entityIds = loader.load(session);
        return convertToSlimHosts(session, entityIds);
    }

    /**
     * The slim loader receives the whole id collection in one call rather than loading hosts one
     * at a time.
     */
    private List<UptimeHost> convertToSlimHosts(Session session, Collection<Long> entityIds) {
        UptimeHostByIdsListSlimLoader hostLoader = new UptimeHostByIdsListSlimLoader();
        hostLoader.setEntityIds(entityIds);
        return hostLoader.load(session);
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
