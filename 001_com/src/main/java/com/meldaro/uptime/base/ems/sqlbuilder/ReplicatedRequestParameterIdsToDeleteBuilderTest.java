/*
 * Checks the delete-candidate query for request parameters over the dc5 link, including the
 * configuration, instance, entity and replication group joins.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.ErdcRequestParameterColumnMapper;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;

import junit.framework.TestCase;

public class ReplicatedRequestParameterIdsToDeleteBuilderTest extends TestCase {
	
	public void testSql() {
		ReplicatedRequestParameterIdsToDeleteBuilder builder = new ReplicatedRequestParameterIdsToDeleteBuilder();
		
		DataCenterDetails dataCenterDetails = new DataCenterDetails();
		dataCenterDetails.setDbLinkName("dc5");
		// Offset 1 makes remote request id 42 match local id 1000*42+1 = 42001.
		dataCenterDetails.setOffset(1);
	    builder.setDataCenterDetails(dataCenterDetails);
	    
	    String sql = builder.buildSql(new ErdcRequestParameterColumnMapper());
	    // The joins sit between the remote join and the where clause, and the double space before
	    // the final and comes from whereClause itself.
	    assertEquals("select l.erdc_request_id from erdc_request_parameter l left join erdc_request_parameter@dc5 r on 1000*r.erdc_request_id+1 = l.erdc_request_id " +
	    		"left join erdc_configuration ec on l.configuration_id = ec.id " +
	    		"left join erdc_instance ei on ei.configuration_id = ec.id " +
	    		"left join entity e on ei.entity_id = e.entity_id " +
	    		"left join replication_group rg on e.replication_group_id = rg.id " +
	    		"where rg.monitored = 1 and r.erdc_request_id is null  and mod(l.erdc_request_id,1000) = 1", sql);
	}
}
