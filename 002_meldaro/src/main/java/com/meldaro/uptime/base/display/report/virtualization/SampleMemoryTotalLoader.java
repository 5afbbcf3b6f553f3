/*
 * Fetches the configured memory size of each listed entity through its current configuration row,
 * and returns it keyed by entity id after converting the kilobyte figure with Kilobyte.toMegabyte.
 * The entity list has to be set before getSql is called, because it is joined into the IN clause.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.Kilobyte;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SampleMemoryTotalLoader extends JdbcQuery<Map<Long, Double>> {
	private List<Long> entityList;
	
	@Override
	public String getSql() {
		return "select e.entity_id, memsize from entity e " +
				"inner join entity_configuration_current curr on curr.host_id=e.entity_id " +
				"inner join entity_configuration conf on conf.entity_configuration_id = curr.configuration_id " +
				"where e.entity_id in(" + getFormattedEntityList() + ")";
	}

	@Override
	protected Map<Long, Double> buildResult(ResultSet rs) throws SQLException {
		// HashMap keyed by entity id: if an entity came back in two rows, the later row's value
		// replaces the earlier one.
		Map<Long, Double> samples = new HashMap<Long, Double>();
		
		while (rs.next()) {
			double memoryKb = rs.getDouble("memsize");
			samples.put(rs.getLong("entity_id"), Kilobyte.toMegabyte(memoryKb));
		}
		
		return samples;
	}

	public List<Long> getEntityList() {
		return entityList;
	}

	public void setEntityList(List<Long> entityList) {
		this.entityList = entityList;
	}
	
	private String getFormattedEntityList() {
		return Imploder.implode(",", entityList);
	}
	
}
