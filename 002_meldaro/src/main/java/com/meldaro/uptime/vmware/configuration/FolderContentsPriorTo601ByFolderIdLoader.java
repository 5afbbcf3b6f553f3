/*
 * Reads the newest folderContents row for one VMware object from vsync_update and maps its stored
 * value to a FolderContents kind. setVmwareObjectId must be called before the query runs, because
 * both placeholders are bound from that field. A null id fails on unboxing when it is bound.
 */
package com.meldaro.uptime.vmware.configuration;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class FolderContentsPriorTo601ByFolderIdLoader extends JdbcQuery<FolderContents> {

	private Long vmwareObjectId;
	
	public void setVmwareObjectId(Long entityId) {
		this.vmwareObjectId = entityId;
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// The outer query and the MAX(id) subquery each have one placeholder, so the same id is
		// bound twice in order.
		stmt.setLong(1, vmwareObjectId);
		stmt.setLong(2, vmwareObjectId);
	}

	@Override
	protected FolderContents buildResult(ResultSet rs) throws SQLException {
		// Only the first row is read, and no row gives Other.
		if(rs.next()) { 
			String folderContentString = rs.getString("value");
			// Only the plural strings ComputeResources and Datacenters are recognized; any other
			// stored value, including null, maps to Other.
			if("ComputeResources".equals(folderContentString)) {
				return FolderContents.ComputeResource;
			} 
			if("Datacenters".equals(folderContentString)) {
				return FolderContents.Datacenter;
			}
		}
		return FolderContents.Other;
	}

	@Override
	public String getSql() {
		return "SELECT * FROM vsync_update "
				+ "WHERE vmware_object_id = ? "
				+ "AND operation = 'folderContents' "
				+ "AND id = (" + getMaxId() + ")"; // Get the latest one
	}
	
	private String getMaxId() {
		return "SELECT MAX(id) FROM vsync_update "
				+ "WHERE vmware_object_id = ? "
				+ "and operation = 'folderContents'";
	}

}
