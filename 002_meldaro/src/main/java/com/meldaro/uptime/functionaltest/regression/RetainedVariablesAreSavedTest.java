/*
 * Checks that marking an FTP monitor instance's "timer" parameter as retained makes one check run
 * store one row in erdc_int_data for that instance. setUp creates and saves the instance with its
 * own FixtureHelper. The test loads the parameter definitions for the instance's ErdcBase, adds a
 * retained entry for each one named timer, saves the instance again, runs a check and counts the
 * rows.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterListLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.dataservice.saver.ErdcInstanceSaver;
import com.meldaro.uptime.erdc.MonitorFTP;
import com.meldaro.uptime.functionaltest.fixture.FixtureHelper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class RetainedVariablesAreSavedTest extends RegressionTestBase {
    /**
     * Hides the helper field of RegressionTestBase; this class uses its own FixtureHelper, built
     * in setUp on the same session.
     */
    private FixtureHelper helper;
    private ErdcInstance instance;

    @Override
    public void setUp() throws Exception {
        super.setUp();
        helper = new FixtureHelper();
        helper.setSession(session);
        instance = helper.newErdcInstance(MonitorFTP.class, "uptime-home");
        helper.saveToDatabase(instance);
    }

    public void testSaveOfPerformanceData() throws Exception {
        ErdcParameterListLoader parameterLoader = new ErdcParameterListLoader();
        parameterLoader.setConnectorFromSession(session);
        ErdcConfiguration erdcConfiguration = instance.getConfiguration();
        parameterLoader.setErdcBaseId(erdcConfiguration.getErdcBase().getErdcBaseId());
        List<ErdcParameter> parameters = (List) parameterLoader.execute();
        for (ErdcParameter parameter : parameters) {
            if (parameter.getName().equals("timer")) {
                ErdcRetainedParameter timerParameter = new ErdcRetainedParameter();
                timerParameter.setParameter(parameter);
                erdcConfiguration.getRetainedParameters().add(timerParameter);
            }
        }
        // The instance is saved again after the retained parameters are added and before runCheck.
        ErdcInstanceSaver saver = new ErdcInstanceSaver();
        saver.setSession(session);
        saver.save(instance);
        helper.runCheck(instance);
        // One check with one retained timer parameter is expected to leave exactly one row.
        assertEquals(1, countRetainedRecords(instance));
    }

    /**
     * The instance id is bound as the statement parameter. Because the query runs on the test
     * connection, it sees rows inserted earlier in this uncommitted transaction, and it returns 0
     * if no row comes back.
     */
    private int countRetainedRecords(final ErdcInstance instance) {
        JdbcQuery<Integer> query = new JdbcQuery<Integer>() {

            @Override
            public String getSql() {
                return "select count(*) from erdc_int_data" +
                        " where erdc_instance_id = ?";
            }

            @Override
            protected void bindVariables(final PreparedStatement stmt) throws SQLException {
                stmt.setLong(1, instance.getId());
            }

            @Override
            protected Integer buildResult(final ResultSet rs) throws SQLException {
                if (rs.next())
                    return rs.getInt(1);
                else
                    return 0;
            }
        };
        query.setConnectorFromConnection(connection);
        return query.execute();
    }


}
