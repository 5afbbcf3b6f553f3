/*
 * Loads every row of entity_status into a map from entity id to saved state. Each state is built
 * from the state text and then given its substate. A TreeMap keeps the entries sorted by ascending
 * entity id.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

public class GlobalScanEntityStatusMapLoader extends JdbcQuery<Map<Long, ErdcSavedState>> {

    @Override
    public String getSql() {
        return "SELECT entity_id, state, substate from entity_status"; //NOSONAR
    }

    @Override
    protected Map<Long, ErdcSavedState> buildResult(ResultSet rs) throws SQLException {
        Map<Long, ErdcSavedState> result = new TreeMap<Long, ErdcSavedState>();

        while (rs.next()) {
            long entityId = rs.getLong(1);
            String status = rs.getString(2);
            String substatus = rs.getString(3);
            ErdcSavedState currentState = ErdcSavedState.forState(status);
            // setSubstate's return value is assigned back, so the stored value is whatever that
            // call returns and not necessarily the object forState built.
            currentState = currentState.setSubstate(substatus);
            // Should entity_id repeat, the later row overwrites the earlier one.
            result.put(entityId, currentState);
        }

        return result;
    }

}
