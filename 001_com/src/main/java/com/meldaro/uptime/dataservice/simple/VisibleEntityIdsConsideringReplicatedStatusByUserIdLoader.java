/*
 * Narrows the visible entity query by joining entity rows. On an EMS installation, for a user who
 * is not an administrator, it drops entities that have a replication group; the blend with view
 * entities is inherited unchanged.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.users.IsAdministratorByUserIdLoader;

public class VisibleEntityIdsConsideringReplicatedStatusByUserIdLoader extends
        VisibleEntityIdsByUserIdFastLoader {

    @Override
    public String getSql() {
        String sql = "select e.entity_id from user_group_entity_visibility v inner join entity e on e.entity_id = v.entity_id"
                + " where user_group_id in ( select user_group_id from user_group_membership where user_id = ?)";

        if (shouldExcludeReplicatedElements()) {
            sql += " and e.replication_group_id is null";
        }

        return sql;
    }

    private boolean shouldExcludeReplicatedElements() {
    	return isEms() && nonAdminUser();    	
    }

    /**
     * Runs a separate query on the session stored by setConnectorFromSession, so that method must
     * be called before getSql. Because of short-circuiting, the query runs on each getSql call
     * only when isEms is true.
     */
    private boolean isAdministrator() {
        IsAdministratorByUserIdLoader loader = new IsAdministratorByUserIdLoader();
        loader.setConnectorFromSession(session);
        loader.setUserId(userId);
        return loader.execute();
    }
    
    private boolean nonAdminUser() {
    	return !isAdministrator();
    }
    
    private boolean isEms() {
    	return Uptime.isEms();
    }
}
