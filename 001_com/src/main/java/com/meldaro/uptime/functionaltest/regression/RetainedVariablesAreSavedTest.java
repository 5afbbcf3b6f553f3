/*
 * Verifies that marking a monitor parameter as retained makes a check store a data row for the
 * instance. setUp builds an FTP monitor instance with FixtureHelper and saves it. The test loads
 * the parameter definitions for the instance's base and attaches each one named timer as a
 * retained parameter. It saves the instance again and runs one check. Finally it counts rows for
 * the instance in erdc_int_data over the inherited JDBC connection.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterListLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.dataservice.saver.ErdcInstanceSaver;
import com.meldaro.uptime.erdc.MonitorFTP;
import com.meldaro.uptime.functionaltest.fixture.FixtureHelper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class RetainedVariablesAreSavedTest extends RegressionTestBase {

    private FixtureHelper helper;
    private ErdcInstance instance;

    @Override
    public void setUp() throws Exception
    {
        super.setUp();

        helper = new FixtureHelper();
        helper.setSession(session);
        instance = helper.newErdcInstance(MonitorFTP.class, "uptime-home");
        helper.saveToDatabase(instance);
    }

    public void testSaveOfPerformanceData() throws Exception
    {
        ErdcParameterListLoader parameterLoader = new ErdcParameterListLoader();
        parameterLoader.setConnectorFromSession(session);
        ErdcConfiguration erdcConfiguration = instance.getConfiguration();
        parameterLoader.setErdcBaseId(erdcConfiguration.getErdcBase().getErdcBaseId());
        // The loader is keyed only by the base id, so the list holds the parameter definitions for
        // the monitor type, not values for this instance.
        List<ErdcParameter> parameters = (List<ErdcParameter>) parameterLoader.execute();

        for (ErdcParameter parameter: parameters) {
            // Each parameter named timer is added, so a duplicate name would add a second retained
            // entry and would likely break the count of one.
            if (parameter.getName().equals("timer")) {
                ErdcRetainedParameter timerParameter = new ErdcRetainedParameter();
                timerParameter.setParameter(parameter);
                erdcConfiguration.getRetainedParameters().add(timerParameter);
            }
        }

        ErdcInstanceSaver saver = new ErdcInstanceSaver();
        saver.setSession(session);
        // The instance is saved again so the new retained entries are persisted before the check
        // reads them.
        saver.save(instance);

        helper.runCheck(instance);

        // One timer parameter and one check should yield exactly one row.
        assertEquals(1, countRetainedRecords(instance));
    }

    /**
     * count(*) always returns one row, so a single rs.next() is enough before reading column 1.
     * The instance id is bound as a parameter.
     */
    private int countRetainedRecords(ErdcInstance instance) throws SQLException
    {
        String sql = "select count(*) from erdc_int_data where erdc_instance_id = ?";
        PreparedStatement stmt = connection.prepareStatement(sql);
        stmt.setLong(1, instance.getId());
        ResultSet rs = stmt.executeQuery();
        rs.next();
        int numRecords = rs.getInt(1);
        return numRecords;
    }
}
