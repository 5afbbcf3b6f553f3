/*
 * Reads the most recent folderContents update recorded for one entity and turns its value column
 * into a FolderContents constant. The query's subselect picks the highest id for that entity.
 * setEntityId must be called before execution, because both placeholders are bound to that id.
 */
package com.meldaro.uptime.vmware.configuration;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class FolderContentsByFolderIdLoader extends JdbcExecutor<FolderContents> {

	private Long entityId;

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	@Override
	public FolderContents doWork(PreparedStatement stmt) throws Exception {
		// The two placeholders are one in the outer WHERE and one in the MAX(id) subquery.
		stmt.setLong(1, entityId);
		stmt.setLong(2, entityId);

		ResultSet rs = stmt.executeQuery();
		if(rs.next()) {
			String folderContentString = rs.getString("value");
			// valueOf matches constant names such as ComputeResources, not VMware type strings,
			// and throws on any other text.
			return FolderContents.valueOf(folderContentString);
		}
		// No matching row yields null rather than Other.
		return null;
	}

	@Override
	public String getSql() {
		return "SELECT * FROM virtual_inventory_update WHERE entity_id = ? AND operation = 'folderContents' AND id = (" +
				this.getMaxId() + ")";
	}

	private String getMaxId() {
		return "SELECT MAX(id) FROM virtual_inventory_update WHERE entity_id = ? and operation = 'folderContents'";
	}

}
