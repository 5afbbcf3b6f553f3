/*
 * Copies one row of a JDBC result set into public final fields, one field per named column, so
 * that the row can still be used after the cursor moves on.
 */
package com.meldaro.uptime.dataservice.query.datatable;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Class for holding all the db results in a Java-accessible form.
 */
public class ErdcInfoForServicePage {
	public final long erdcInstanceId;
	public final String erdcInstanceName;
	public final boolean isHostCheck;
	public final long entityId;
	public final String entityName;
	public final String erdcBase;
	public final String serviceGroupName;
	public final boolean detached;

	/**
	 * Reads the row the cursor is on, so the caller must position the cursor first. A missing
	 * column raises SQLException. For SQL NULL, getLong gives 0, getBoolean gives false and the
	 * string fields become null.
	 */
	public ErdcInfoForServicePage(ResultSet currentRow) throws SQLException {
		this.erdcInstanceId = currentRow.getLong("erdc_instance_id");
		this.erdcInstanceName = currentRow.getString("erdc_instance");
		this.isHostCheck = currentRow.getBoolean("is_host_check");
		this.entityId = currentRow.getLong("entity");
		this.entityName = currentRow.getString("entityname");
		this.erdcBase = currentRow.getString("erdc_base");
		this.serviceGroupName = currentRow.getString("servicegroup_name");
		this.detached = currentRow.getBoolean("detached");
	}

}
