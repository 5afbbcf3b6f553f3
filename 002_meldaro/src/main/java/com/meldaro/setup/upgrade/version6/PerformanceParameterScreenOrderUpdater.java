/*
 * For each ERDC base whose performance_type is true, renumbers its parameters' screen orders into
 * a gapless sequence starting at 1. install stores the session and loads the bases through the
 * nested loader. For each base it loads the parameters already sorted by screen order, then walks
 * them assigning 1, 2, 3 and so on. Only parameters whose stored order differs are saved, so the
 * relative order is kept and any gaps are closed.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseTable;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseListLoaderOrderedByScreenOrder;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

/**
 * Load all performance ERDCs, and for each erdc update the screen_orders.
 */
public class PerformanceParameterScreenOrderUpdater extends Installer {

    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        List<ErdcBase> performanceBases = getPerformanceBases();
        for (ErdcBase erdcBase : performanceBases) {
            updateScreenOrder(erdcBase);
        }

    }

    private void updateScreenOrder(ErdcBase erdcBase) {
        List<ErdcParameter> orderedParameters = getParametersFor(erdcBase);

        // For example, stored orders 1, 3, 7 become 1, 2, 3; only the second and third parameters
        // are saved.
        int expectedOrder = 1;
        for (ErdcParameter erdcParameter : orderedParameters) {
            Integer savedOrder = erdcParameter.getScreenOrder();
            if (!savedOrder.equals(expectedOrder)) {
                erdcParameter.setScreenOrder(expectedOrder);
                InstanceSaverCollection.save(erdcParameter, session);
            }
            ++expectedOrder;
        }
    }

    private List<ErdcParameter> getParametersFor(ErdcBase erdcBase) {
        ErdcParameterByBaseListLoaderOrderedByScreenOrder loader = new ErdcParameterByBaseListLoaderOrderedByScreenOrder();
        loader.setErdcBaseId(erdcBase.getErdcBaseId());

        // The unchecked raw cast adapts the loader's result to a parameter list; the sorting comes
        // from the loader itself.
        return (List) loader.execute(session);
    }

    private List<ErdcBase> getPerformanceBases() {
        PerformanceErdcBaseListLoader loader = new PerformanceErdcBaseListLoader();
        return (List) loader.execute(session);
    }

    private class PerformanceErdcBaseListLoader extends InstanceListLoader<ErdcBase> {
        public PerformanceErdcBaseListLoader() {
            super(new ErdcBaseTable());
        }

        @Override
        protected String getWhereClause() {
            return "where performance_type = ?";
        }

        @Override
        protected void bindVariables(PreparedStatement stmt) throws SQLException {
            // Binds true to the only placeholder, which limits the query to bases whose
            // performance_type is true.
            stmt.setBoolean(1, true);
        }
    }

}
