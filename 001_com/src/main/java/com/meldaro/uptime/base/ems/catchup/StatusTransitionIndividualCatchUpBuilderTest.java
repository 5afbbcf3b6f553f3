/*
 * Checks the exact SQL from the single-entity catch-up builder for a data center whose link name
 * is "linkname".
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;

import junit.framework.TestCase;

public class StatusTransitionIndividualCatchUpBuilderTest extends TestCase {
	
	private StatusTransitionIndividualCatchUpBuilder builder;

	@Override
	protected void setUp() throws Exception {
		builder = new StatusTransitionIndividualCatchUpBuilder();
		DataCenterDetails dataCenter = new DataCenterDetails(100);
		dataCenter.setDbLinkName("linkname");
		builder.setDataCenterDetails(dataCenter);
	}
	
	public void testFullSql() {
		String insert = "insert into erdc_status_transition_log (erdc_status_transition_log_id, erdc_instance_id, sampletime, erdc_status_mnemonic_to, erdc_sub_status_mnemonic_to, erdc_status_mnemonic_from, erdc_sub_status_mnemonic_from, message)";
		String select = " select 1000*erdc_status_transition_log.erdc_status_transition_log_id+100, 1000*erdc_status_transition_log.erdc_instance_id+100, erdc_status_transition_log.sampletime -(0.0)/24, erdc_status_transition_log.erdc_status_mnemonic_to, erdc_status_transition_log.erdc_sub_status_mnemonic_to, erdc_status_transition_log.erdc_status_mnemonic_from, erdc_status_transition_log.erdc_sub_status_mnemonic_from, erdc_status_transition_log.message";
		// These are the same joins as in the data-center-wide catch-up test; only the where clause
		// differs.
		String tables = "erdc_status_transition_log@linkname, erdc_instance ei " +
				"left join entity e on ei.entity_id = e.entity_id " +
				"left join replication_group rg on e.replication_group_id = rg.id " +
				"left join replicated_entity_catch_up cu on cu.entity_id = e.entity_id " +
				"left join data_center_details dcd on rg.data_center_id = dcd.entity_id";
		// The instance subquery turns local ids back into remote ones: local 7100 gives (7100 -
		// 100) / 1000 = 7. The log id range starts after the entity's catch-up id and ends at the
		// bound, so latest 40 with bound 50 copies ids 41 through 50.
		String where = "erdc_status_transition_log.erdc_instance_id in( " +
				"select (erdc_instance_id - 100) / 1000 from erdc_instance where entity_id = ? ) " +
				"and erdc_status_transition_log_id > (" +
				"select cu.erdc_status_log_latest_id from replicated_entity_catch_up cu where cu.entity_id = ? ) " +
				"and erdc_status_transition_log_id <= ? and erdc_status_transition_log.erdc_instance_id = (ei.erdc_instance_id - 100) / 1000";
		
		// Unlike the other test, tables has no leading space, so " from " supplies it. A single
		// stray space would fail the exact string match.
		String base = insert + select + " from " + tables + " where " + where + " log errors into ems_error reject limit unlimited";
		assertEquals(base, builder.buildSql());
	}

}
