/*
 * Loads architecture, OS version and the four custom fields for each requested host by joining the
 * current-configuration table to entity and to the configuration row it points at, then maps every
 * result row to a SampleHostInfo. Callers set the entity list before running the query, because
 * getSql splices it straight into the IN clause.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SampleHostInfoLoader extends JdbcQuery<List<SampleHostInfo>> {
	/**
	 * Host ids to load; read only when getSql builds the IN clause, so it must be set first.
	 */
	private List<Long> entityList;

	@Override
	public String getSql() {
		return "select host_id, arch, osver, e.custom1, e.custom2, e.custom3, e.custom4 from entity_configuration_current c " +
				"inner join entity e on e.entity_id = c.host_id " +
				"inner join entity_configuration ec on ec.entity_configuration_id = c.configuration_id " + 
				" where host_id in(" + getFormattedEntityList() + ")";
	}

	@Override
	protected List<SampleHostInfo> buildResult(ResultSet rs) throws SQLException {
		List<SampleHostInfo> samples = new ArrayList<SampleHostInfo>();
		// One SampleHostInfo per row, kept in the order the driver returns rows, since the SQL has
		// no ORDER BY.
		while (rs.next()) {
			SampleHostInfo sample = getSampleHostInfo(rs);
			samples.add(sample);
		}
		
		return samples;
	}

	private SampleHostInfo getSampleHostInfo(ResultSet rs) throws SQLException {
		SampleHostInfo sample = new SampleHostInfo();
		long hostId = rs.getLong("host_id");
		sample.setArch(rs.getString("arch"));
		sample.setOSVer(rs.getString("osver"));
		sample.setCustom1(rs.getString("custom1"));
		sample.setCustom2(rs.getString("custom2"));
		sample.setCustom3(rs.getString("custom3"));
		sample.setCustom4(rs.getString("custom4"));
		sample.setHostId(hostId);
		return sample;
	}

	public List<Long> getEntityList() {
		return entityList;
	}

	public void setEntityList(List<Long> entityList) {
		this.entityList = entityList;
	}
	
	/**
	 * Comma-joins the ids through Imploder to form the contents of in(...).
	 */
	private String getFormattedEntityList() {
		return Imploder.implode(",", entityList);
	}
}
