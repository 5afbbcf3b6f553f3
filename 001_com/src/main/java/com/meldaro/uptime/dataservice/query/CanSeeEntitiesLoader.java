/*
 * Counts the entities visible to a user through every user group they belong to, leaving out
 * entities whose entity_type_id is 5.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class CanSeeEntitiesLoader extends JdbcExecutor<Integer> {
    /**
     * Must be set before execute; it fills the only placeholder.
     */
    private Long userId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getSql() {
        return "select count(*) " +
                "from user_group_entity_visibility v " +
                "inner join entity e on e.entity_id = v.entity_id " +
                "where entity_type_id <> 5 " +
                "and user_group_id in ( select user_group_id from user_group_membership where user_id = ?)";
    }

	@Override
	public Integer doWork(PreparedStatement stmt) throws Exception {
		stmt.setLong(1, userId);
        ResultSet rs = stmt.executeQuery();
        if (rs.next()) {
        	return rs.getInt(1);
        }
        // A count(*) without grouping returns one row, so null arises only if no row comes back;
        // CanSeeEntitiesQuery treats null as zero.
        return null;
	}

}
