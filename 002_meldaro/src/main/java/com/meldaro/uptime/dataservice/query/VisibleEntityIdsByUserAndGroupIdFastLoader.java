/*
 * Finds the ids of the entities that any of the user's groups can see, limited to one entity
 * group. The where clause on ugm.user_id and ent.entity_group_id drops any rows that the left
 * joins leave unmatched.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VisibleEntityIdsByUserAndGroupIdFastLoader extends JdbcQuery<List<Long>> {

	private Long userId;
        private Long groupId;

	@Override
	public String getSql() {
                
		return "select egev.entity_id "
		 + "from user_group_entity_visibility egev " 
		 + " left join entity ent on egev.entity_id = ent.entity_id " 
		 + " left join user_group_membership ugm on ugm.user_group_id = egev.user_group_id " 
		 + " where ugm.user_id = ? and ent.entity_group_id = ? " ;	
	}
	@Override
	protected void bindVariables(final PreparedStatement stmt) throws SQLException {
            // The parameter order matches the SQL placeholders: user id first, then group id.
            stmt.setLong(1, this.userId);
            stmt.setLong(2, this.groupId);
	}

	@Override
	protected List<Long> buildResult(final ResultSet rs) throws SQLException {
		// An entity visible through several of the user's groups appears once per group. The set
		// collapses these, so rows 5, 5, 7 become 5 and 7, in no guaranteed order.
		final Set<Long> result = new HashSet<Long>();
		while (rs.next()) {
			result.add(rs.getLong(1));
		}
		return new ArrayList<Long>(result);
	}

	public void setUserId(final Long userId) {
		this.userId = userId;
	}
        public void setGroupId(final Long groupId) {
                this.groupId = groupId;
        }
}
