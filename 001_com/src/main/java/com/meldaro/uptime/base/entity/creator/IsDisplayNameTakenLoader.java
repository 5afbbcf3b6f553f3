package com.meldaro.uptime.base.entity.creator;

import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Allows you to see if a specific displayName is taken. Optionally, it takes
 * an id that it should ignore, so that the entity with that id does not count
 * against its own displayName.
 */
public class IsDisplayNameTakenLoader extends Loader<Boolean> {
    private String displayName;
    private Long excludedId = null;

    @Override
    public Boolean load(Session session) {
        JdbcExecutor<Boolean> executor = new JdbcExecutor<Boolean>() {
            
			@Override
			public Boolean doWork(PreparedStatement stmt) throws Exception {
                // Parameter 2 is bound only when getSql added the extra clause. Both branches test
                // excludedId, so they stay in step.
                stmt.setString(1, displayName);
                if (excludedId != null) {
                    stmt.setLong(2, excludedId);
                }
                ResultSet rs = stmt.executeQuery();
                if (rs.next()) {
                    // The entity with excludedId is left out of the count, so an entity keeping
                    // its own name is not reported as taken.
                    return rs.getInt(1) > 0;
                }
                return false;
            }

			@Override
			public String getSql() {
				String sql = "select count(*) from entity where display_name = ?";
				
				if (excludedId != null) {
					return sql + " and entity_id != ?";
				}
				
				return sql;
			}
        };
        executor.setConnectorFromSession(session);
        return executor.execute();
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExcludedId(Long excludedId) {
        this.excludedId = excludedId;
    }

}
