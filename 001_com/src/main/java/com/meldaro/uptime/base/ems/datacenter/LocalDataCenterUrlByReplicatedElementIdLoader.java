/*
 * Looks up the URL and short name of the data center whose replication group holds a given entity,
 * and returns them as a link whose window target is built from the short name. The result is null
 * when no row matches. If several rows match, only the first is used. The id must be set through
 * the setter before the query runs.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.base.util.AlphaNumericValidator;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class LocalDataCenterUrlByReplicatedElementIdLoader extends JdbcExecutor<LdcLink> {
	private Long replicatedElementId;
	
	@Override
	public LdcLink doWork(PreparedStatement stmt) throws Exception {
		
		// The Long is unboxed here, so a null id throws NullPointerException before the query
		// runs.
		stmt.setLong(1, replicatedElementId);
		ResultSet rs = stmt.executeQuery();
		
		LdcLink link = null;
		
		// No matching entity, group or details row leaves the link null rather than throwing.
		if (rs.next()) {
			link = new LdcLink();
			link.setUrl(rs.getString(1));
			link.setTarget("window_" + AlphaNumericValidator.stripInvalidCharacters(rs.getString(2))); //Keep only valid characters in the window target name
		}
		
		return link;
	}

	@Override
	public String getSql() {
		
		// The columns are read by position in doWork: url is column 1 and short_name is column 2.
		return " select url, short_name "
				+ " from data_center_details details"
				+ " left join replication_group rg on rg.data_center_id = details.entity_id"
				+ " left join entity e on e.replication_group_id = rg.id"
				+ " where e.entity_id = ?";
	}

	public void setReplicatedElementId(Long replicatedElementId) {
		this.replicatedElementId = replicatedElementId;
	}

}
