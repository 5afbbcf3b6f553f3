/*
 * Deletes the join-table row that links two ids, taking both join column names from the table's
 * metadata. delete stores the ids and then runs execute, which calls back into doWork.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class JoinTableInstanceDeleter<T> extends JdbcExecutor<Boolean> {
	
	private final TableMetaData<T> metaData;
	private Long primaryId;
	private Long secondId;
	
	public JoinTableInstanceDeleter(final TableMetaData<T> metaData) {
		this.metaData = metaData;
	}

	@Override
	public String getSql() {
		return "delete from " + metaData.getTableName() + " where "+metaData.getJoinColumnA().getColumnName() + " = ? and " + metaData.getJoinColumnB().getColumnName() + " = ?";
	}

	@Override
	public Boolean doWork(PreparedStatement stmt) throws SQLException {
		setParameters(stmt);
		try {
			stmt.executeUpdate();
			stmt.close();
		} catch (SQLException e) {
			// SQL failures surface as unchecked exceptions, and true is returned whether or not
			// any row matched.
			throw new RuntimeException(e);
		}
		return true;
	}

	private void setParameters(PreparedStatement stmt) throws SQLException {
		stmt.setLong(1, primaryId);
		stmt.setLong(2, secondId);
	}
	public void delete(final Long idA, final Long idB) {
		primaryId = idA;
		secondId = idB;
		execute();
	}

}
