/*
 * Checks the base delete-candidate query with no extra joins, for request parameters over a link
 * named linkname with offset 1.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.ErdcRequestParameterColumnMapper;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;

import junit.framework.TestCase;

public class SelectIdsToDeleteBuilderTest extends TestCase {

    private SelectIdsToDeleteBuilder builder;

    @Override
    protected void setUp() throws Exception {
        builder = new SelectIdsToDeleteBuilder();
        DataCenterDetails dataCenterDetails = new DataCenterDetails();
        dataCenterDetails.setOffset(1);
        dataCenterDetails.setDbLinkName("linkname");
        builder.setDataCenterDetails(dataCenterDetails);
    }

    public void testSql() {
        // The mapper supplies the table erdc_request_parameter and its key erdc_request_id.
        String sql = builder.buildSql(new ErdcRequestParameterColumnMapper());
        
        // The empty tableJoins leaves two spaces before where. With offset 1, remote id 9 is
        // compared as 1000*9+1 = 9001.
        assertEquals("select l.erdc_request_id from erdc_request_parameter l left join erdc_request_parameter@linkname r on 1000*r.erdc_request_id+1 = l.erdc_request_id  where rg.monitored = 1 and r.erdc_request_id is null  and mod(l.erdc_request_id,1000) = 1", sql);
    }

}
