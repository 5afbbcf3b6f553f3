/*
 * Loads the ids of the entities visible to one user by joining that user's group memberships with
 * each group's entity visibility rows. Call setUserId before execution. doWork binds that id to
 * the single placeholder in getSql and collects the entity_id column of every returned row.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class UserGroupEntityIdsByUserListLoader extends JdbcExecutor<List<Long>> {
    private Long userId;

    @Override
    public List<Long> doWork(PreparedStatement stmt) throws Exception {
        // userId is unboxed for setLong, so a null id (setUserId never called) throws
        // NullPointerException here.
        stmt.setLong(1, userId);

        ResultSet rs = stmt.executeQuery();
        List<Long> result = new ArrayList<Long>();
        while (rs.next()) {
            result.add(rs.getLong("entity_id"));
        }
        return result;
    }

    @Override
    public String getSql() {
        // The inner join yields one row per matching membership and visibility pair, so an entity
        // visible through two of the user's groups appears twice in the list; a user in no groups
        // gives an empty list.
        return "select entity_id " +
                "FROM " +
                " user_group_membership m " +
                " inner join user_group_entity_visibility v " +
                "    ON " +
                " m.user_group_id = v.user_group_id " +
                " where m.user_id = ?";
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
