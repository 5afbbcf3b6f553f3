/*
 * Lists the ids of ERDC instances on a set of entities, optionally narrowed by whether their
 * configuration is hidden. The SQL joins each instance to its configuration. It then appends a
 * hidden condition built from the visibility set, which by default holds both values.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class ErdcInstanceIdListByEntityIdsAndVisibilityLoader extends JdbcQuery<List<Long>> {

	public static enum ErdcInstanceVisibility {
		Visible, Hidden
	};
	
	private Collection<Long> entityIds;
	private EnumSet<ErdcInstanceVisibility> visibility = EnumSet.allOf(ErdcInstanceVisibility.class);

	public void setEntityIds(Collection<Long> entityIds) {
		this.entityIds = entityIds;
	}
	
	public void setVisibility(EnumSet<ErdcInstanceVisibility> visibility) {
		this.visibility = visibility;
	}
	
	/**
	 * Replaces the set with this single value, so only that visibility is requested.
	 */
	public void setErdcVisibility(ErdcInstanceVisibility visible) {
		this.visibility = EnumSet.of(visible);
	}
	
	@Override
	public String getSql() {
		return "SELECT ei.erdc_instance_id FROM erdc_instance ei LEFT JOIN erdc_configuration ec on ei.configuration_id = ec.id WHERE " 
				+ SqlHelper.getInClauseFor("ei.entity_id", entityIds)
				+ getVisibilityClause(visibility);
	}

	@Override
	protected List<Long> buildResult(ResultSet rs) throws SQLException {
		List<Long> result = new ArrayList<Long>();
		while (rs.next()) {
			result.add(rs.getLong(1));
		}
		return result;
	}
	
	/**
	 * A set holding both values, neither value, or null adds no condition. A set holding only
	 * Hidden adds ec.hidden = 1, and one holding only Visible adds ec.hidden = 0. For example,
	 * setErdcVisibility(Visible) yields " AND ec.hidden = 0".
	 */
	private String getVisibilityClause(EnumSet<ErdcInstanceVisibility> visibility) {
		if (visibility == null || EnumSet.allOf(ErdcInstanceVisibility.class).equals(visibility) || EnumSet.noneOf(ErdcInstanceVisibility.class).equals(visibility)) {
			return "";
		}
		
		if (visibility.contains(ErdcInstanceVisibility.Hidden)){
			return " AND ec.hidden = 1";
		}
		return " AND ec.hidden = 0";
	}
}
