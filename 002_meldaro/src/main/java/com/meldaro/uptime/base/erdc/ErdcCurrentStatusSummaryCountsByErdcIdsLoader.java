/*
 * Counts instances per current major status for a given collection of instance ids. The SQL groups
 * by the retention row's status mnemonic, and buildResult turns each mnemonic into a major-state
 * constant through ErdcSavedState.forState.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ErdcCurrentStatusSummaryCountsByErdcIdsLoader extends JdbcQuery<Map<ErdcSavedState, Integer>> {
    private Collection<Long> erdcIds;

    public void setErdcIds(Collection<Long> erdcIds) {
        this.erdcIds = erdcIds;
    }

    @Override
    protected Map<ErdcSavedState, Integer> buildResult(ResultSet rs) throws SQLException {
        HashMap<ErdcSavedState, Integer> summary = new HashMap<ErdcSavedState, Integer>();
        while (rs.next()) {
            String state = rs.getString("erdc_status_mnemonic");
            // Keys are always substate-none constants such as OK or CRIT, and states with no
            // instances are absent, so two OK instances and one CRIT instance give {OK=2, CRIT=1}.
            // A null mnemonic, which the left join yields for an instance without a matching
            // retention row, makes forState throw IllegalArgumentException.
            ErdcSavedState forState = ErdcSavedState.forState(state);
            int count = rs.getInt("count");
            summary.put(forState, count);
        }
        return summary;
    }

    @Override
    public String getSql() {
        String erdcClause = SqlHelper.getInClauseFor("ei.erdc_instance_id", erdcIds);
        return
                "select curr.erdc_status_mnemonic, count(*) count" +
                "   from erdc_instance ei " +
                " left join erdc_status_retention curr on curr.erdc_status_retention_id = ei.erdc_status_retention_id " +
                " where " + erdcClause +
                " group by curr.erdc_status_mnemonic";
    }
}
