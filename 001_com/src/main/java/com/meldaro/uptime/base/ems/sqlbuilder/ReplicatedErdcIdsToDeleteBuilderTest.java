/*
 * Checks the delete-candidate query for erdc instances, including the entity and replication group
 * joins.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.configuration.ErdcInstanceColumnMapper;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;

import junit.framework.TestCase;

public class ReplicatedErdcIdsToDeleteBuilderTest extends TestCase {

    private ReplicatedErdcIdsToDeleteBuilder builder;
    
    @Override
    protected void setUp() throws Exception {
        builder = new ReplicatedErdcIdsToDeleteBuilder();
        
        DataCenterDetails dataCenterDetails = new DataCenterDetails();
        dataCenterDetails.setDbLinkName("linkname");
        // Offset 1 means local ids ending in 001 came from this data center, so remote id 5 maps
        // to local id 5001.
        dataCenterDetails.setOffset(1);
        
        builder.setDataCenterDetails(dataCenterDetails);
    }
    
    public void testBuildSql() {
        String sql = builder.buildSql(new  ErdcInstanceColumnMapper());
        
        // A local instance is selected when its group is monitored, no remote row remaps onto it,
        // and its id modulo 1000 equals the offset.
        assertEquals("select l.erdc_instance_id from" +
                " erdc_instance l " +
                "left join erdc_instance@linkname r on 1000*r.erdc_instance_id+1 = l.erdc_instance_id " +
                "left join entity e on l.entity_id = e.entity_id left join replication_group rg on e.replication_group_id = rg.id " +
                "where rg.monitored = 1 and r.erdc_instance_id is null  and mod(l.erdc_instance_id,1000) = 1", sql);
    }
}
