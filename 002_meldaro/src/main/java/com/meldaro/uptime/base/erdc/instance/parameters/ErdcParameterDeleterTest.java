/*
 * Takes the highest existing erdc_parameter id and loads it once through ErdcParameterLoader. It
 * then deletes the parameter with ErdcParameterDeleter in the same session and checks that a
 * second load finds nothing.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;

import java.sql.ResultSet;
import java.sql.Statement;

public class ErdcParameterDeleterTest extends RegressionTestBase {

    /**
     * A parameter read through the cached loader is gone from it once deleted.
     */
    public void testDeletedParameterLeavesTheCache() throws Exception {
        Statement statement = connection.createStatement();
        ResultSet rs = statement.executeQuery("select max(erdc_parameter_id) from erdc_parameter");
        rs.next();
        Long parameterId = rs.getLong(1);
        statement.close();
        // This first load is what would leave a copy behind in the cached loader.
        assertNotNull(load(parameterId));

        ErdcParameterDeleter deleter = new ErdcParameterDeleter();
        deleter.setErdcParameterId(parameterId);
        deleter.delete(session);

        assertNull(load(parameterId));
    }

    private ErdcParameter load(Long parameterId) {
        ErdcParameterLoader loader = new ErdcParameterLoader();
        loader.setParameterId(parameterId);
        return loader.load(session);
    }
}
