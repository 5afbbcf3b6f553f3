/*
 * Lists the systems visible to the query's user by passing the user id and the injected session to
 * the per-user loader.
 */
package com.meldaro.uptime.syslist;

import com.meldaro.uptime.database.Session;

import java.util.List;

public class SysListQuery extends BaseSysListQuery {

    private Session session = null;

    @Override
    public String getName() {
        return "SysListQuery";
    }

    @Override
    protected List<SysListItem> loadItemList() {
        SysListItemByUserIdListLoader entityLoader = new SysListItemByUserIdListLoader();
        entityLoader.setUserId(getUserId());
        // The user id and the session must both be set before execute, because the loader's
        // visibility lookup uses them.
        entityLoader.setConnectorFromSession(session);
        return entityLoader.execute();
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
