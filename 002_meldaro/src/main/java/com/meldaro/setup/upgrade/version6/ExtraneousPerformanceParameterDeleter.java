/*
 * Deletes output parameters of performance erdc bases, along with rows that refer to them. install
 * stores the session and runs one query that collects the ids of erdc_parameter rows whose base
 * has performance_type true and whose parameter type is the OUTPUT code. It then deletes rows with
 * those ids from three dependent tables before deleting the parameters themselves.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.erdc.helper.ErdcParameterType;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;

public class ExtraneousPerformanceParameterDeleter extends Installer {

    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;

        final Collection<Long> parametersToDelete = getExtraneousParameterIds();
        // Dependent rows go first so that no erdc_request_parameter, erdc_retained_parameter or
        // simple_rule row is left pointing at a removed erdc_parameter_id.
        fastDeleteDependencies(parametersToDelete);
        fastDeleteParameters(parametersToDelete);
    }

    private void fastDeleteDependencies(final Collection<Long> parametersToDelete) {
        // delete from other tables
        fastDeleteFrom("erdc_request_parameter", parametersToDelete);
        fastDeleteFrom("erdc_retained_parameter", parametersToDelete);
        fastDeleteFrom("simple_rule", parametersToDelete);

    }

    private void fastDeleteParameters(final Collection<Long> parametersToDelete) {
        fastDeleteFrom("erdc_parameter", parametersToDelete);
    }

    /**
     * Each call runs one delete statement whose where clause is an IN list that SqlHelper builds
     * from all collected ids. The SQL is built when execute asks for it.
     */
    private void fastDeleteFrom(final String table, final Collection<Long> parametersToDelete) {
        final JdbcExecutor<Void> deleter = new JdbcExecutor<Void>() {
            @Override
            public Void doWork(PreparedStatement stmt) throws Exception {
                stmt.executeUpdate();

                return null;
            }

            @Override
            public String getSql() {
                final String erdcParameterInCluase = SqlHelper.getInClauseFor("erdc_parameter_id", parametersToDelete);
                return "delete from " + table + " where " + erdcParameterInCluase;
            }
        };

        deleter.execute(session);
    }

    private Collection<Long> getExtraneousParameterIds() {
        final ExtraneousPerformanceParametersLoader loader = new ExtraneousPerformanceParametersLoader();

        return loader.execute(session);
    }

    private class ExtraneousPerformanceParametersLoader extends JdbcQuery<Collection<Long>> {

        @Override
        protected Collection<Long> buildResult(ResultSet rs) throws SQLException {
            // A HashSet keeps each id once, even if the query returns it more than once.
            final Collection<Long> parameterIds = new HashSet<Long>();

            while (rs.next()) {
                final long parameterId = rs.getLong(1);
                parameterIds.add(parameterId);
            }

            return parameterIds;
        }

        @Override
        public String getSql() {
            return "select ep.erdc_parameter_id from erdc_parameter ep left join erdc_base eb on ep.erdc_base_id = eb.erdc_base_id where eb.performance_type = ? and ep.parameter_type = ?";
        }

        @Override
        protected void bindVariables(PreparedStatement stmt) throws SQLException {
            // Binds true for performance_type and the numeric code of OUTPUT for parameter_type,
            // matching the two placeholders in order.
            stmt.setBoolean(1, true);
            stmt.setInt(2, ErdcParameterType.OUTPUT.getCode());
        }
    }
}
