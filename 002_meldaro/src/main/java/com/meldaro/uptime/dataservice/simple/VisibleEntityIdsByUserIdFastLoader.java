/*
 * Query that returns the entity ids a user can see. It merges ids visible to any of the user's
 * user groups, per user_group_entity_visibility, with ids reached through views from
 * EntityIdsFromViewsByUserLoader. The session is captured when the connector is set, so the second
 * load runs on that session while results are built.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VisibleEntityIdsByUserIdFastLoader extends JdbcQuery<List<Long>> {

    protected Long userId;
    /**
     * Kept only so that buildResult can run the view loader; assigned in setConnectorFromSession.
     */
    protected Session session;

    public void setUserId(Long id) {
        this.userId = id;
    }

    @Override
    public String getSql() {
        return "select entity_id from user_group_entity_visibility  where user_group_id in ( select user_group_id from user_group_membership where user_id = ?) ";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, this.userId);
    }

    @Override
    protected List<Long> buildResult(ResultSet rs) throws SQLException {
        // The set merges ids common to both sources; the returned list has no defined order.
        Set<Long> result = new HashSet<Long>();
        while (rs.next()) {
            result.add(rs.getLong(1));
        }

        EntityIdsFromViewsByUserLoader loader = new EntityIdsFromViewsByUserLoader();
        loader.setUserId(userId);
        result.addAll(loader.load(session));

        return new ArrayList<Long>(result);
    }

    @Override
    public void setConnectorFromSession(Session session) {
        // Storing the session before delegating lets buildResult reach it later.
        this.session = session;
        super.setConnectorFromSession(session);
    }
}
