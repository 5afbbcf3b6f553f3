/*
 * Checks the exact SQL text that the data-center-wide catch-up builder produces for a data center
 * whose link name is "linkname".
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;

import junit.framework.TestCase;

public class StatusTransitionCatchUpSqlBuilderTest extends TestCase {
	
	private StatusTransitionCatchUpSqlBuilder builder;

	@Override
	protected void setUp() throws Exception {
		builder = new StatusTransitionCatchUpSqlBuilder();
		DataCenterDetails dataCenter = new DataCenterDetails(100);
		dataCenter.setDbLinkName("linkname");
		builder.setDataCenterDetails(dataCenter);
	}
	
	public void testFullSql() {
		String insertStatement = "insert into erdc_status_transition_log (erdc_status_transition_log_id, erdc_instance_id, sampletime, erdc_status_mnemonic_to, erdc_sub_status_mnemonic_to, erdc_status_mnemonic_from, erdc_sub_status_mnemonic_from, message)";
		// Copied ids are shifted as 1000*id+100, so remote log id 7 becomes 7100.
		String selectStatement = " select 1000*erdc_status_transition_log.erdc_status_transition_log_id+100, 1000*erdc_status_transition_log.erdc_instance_id+100, erdc_status_transition_log.sampletime -(0.0)/24, erdc_status_transition_log.erdc_status_mnemonic_to, erdc_status_transition_log.erdc_sub_status_mnemonic_to, erdc_status_transition_log.erdc_status_mnemonic_from, erdc_status_transition_log.erdc_sub_status_mnemonic_from, erdc_status_transition_log.message";
		String tables =  " erdc_status_transition_log@linkname, erdc_instance ei " +
				"left join entity e on ei.entity_id = e.entity_id " +
				"left join replication_group rg on e.replication_group_id = rg.id " +
				"left join replicated_entity_catch_up cu on cu.entity_id = e.entity_id " +
				"left join data_center_details dcd on rg.data_center_id = dcd.entity_id";
		// The join inverts that shift: (7100 - 100) / 1000 = 7 matches remote erdc_instance_id 7.
		// Placeholders bind the data center entity id, then the upper log id.
		String whereClause = " cu.erdc_status_log_latest_id = 0 and dcd.erdc_status_log_latest_id is not null and dcd.entity_id = ? and erdc_status_transition_log_id <= ? and erdc_status_transition_log.erdc_instance_id = (ei.erdc_instance_id - 100) / 1000";
				
		
		// assertEquals compares exact strings, so spacing matters: " from" plus the leading space
		// in tables gives "from erdc...". The text ends with the error-logging clause, which sends
		// rejected rows to ems_error without aborting the insert.
		String base = insertStatement + selectStatement + " from" + tables + " where" + whereClause + " log errors into ems_error reject limit unlimited";
		assertEquals(base, builder.buildSql());
	}


}
