/*
 * Finds, for each given entity, the worst status among its erdc instances. The query keeps only
 * rows where the entity and instance are monitored and the configuration is not hidden.
 * buildResult folds the rows into a map from entity id to the worst ErdcSavedState seen so far,
 * then wraps each entry in an EntityStatus. Entities with no matching rows are absent from the
 * result.
 */
package com.meldaro.uptime.globalscan;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class NetworkDeviceWorstStatusLoader extends JdbcQuery<Set<EntityStatus>> {

    private Collection<Long> entityIds;

    @Override
    public String getSql() {
        return "SELECT e.entity_id, esr.erdc_status_mnemonic, esr.erdc_sub_status_mnemonic " +
                "FROM erdc_instance ei " +
                "INNER JOIN entity e ON ei.entity_id = e.entity_id " +
                "INNER JOIN erdc_status_retention esr " +
                "ON ei.erdc_status_retention_id = esr.erdc_status_retention_id " +
                "INNER JOIN erdc_configuration ec ON ec.id = ei.configuration_id " +
                "WHERE e.monitored = 1 AND ei.monitored = 1 AND ec.hidden = 0 " +
                "AND " + SqlHelper.getInClauseFor("e.entity_id", entityIds);
    }

    @Override
    protected Set<EntityStatus> buildResult(ResultSet rs) throws SQLException {
        Set<EntityStatus> result = new HashSet<>();
        Map<Long, ErdcSavedState> worstStatusMap = getWorstStatusMap(rs);

        for (Map.Entry<Long, ErdcSavedState> status : worstStatusMap.entrySet()) {
            // The map is keyed by entity id, so the set gets exactly one EntityStatus per distinct
            // entity.
            result.add(new EntityStatus(status.getKey(), status.getValue()));
        }

        return result;
    }

    private Map<Long, ErdcSavedState> getWorstStatusMap(ResultSet rs) throws SQLException {
        Map<Long, ErdcSavedState> currentWorstStatusCollection = new HashMap<>();

        while (rs.next()) {
            String dbSubStatusAsString = rs.getString("erdc_sub_status_mnemonic");
            String dbStatusAsString = rs.getString("erdc_status_mnemonic");
            Long entityId = rs.getLong("entity_id");

            ErdcSavedState dbStatus = getErdcSavedState(dbStatusAsString, dbSubStatusAsString);
            // This is null on an entity's first row and is passed as-is to isWorseThan.
            ErdcSavedState currentWorstStatus = currentWorstStatusCollection.get(entityId);

            // One entity's rows can come in any order. Keeping the worse of the pair at each step
            // leaves the worst of all its rows once the loop ends.
            ErdcSavedState worstState = getWorstStateFor(dbStatus, currentWorstStatus);
            currentWorstStatusCollection.put(entityId, worstState);

        }
        return currentWorstStatusCollection;
    }

    /**
     * The stored worst state is kept whenever isWorseThan returns false, and is replaced only when
     * it returns true.
     */
    private ErdcSavedState getWorstStateFor(ErdcSavedState currentStatus, ErdcSavedState worstStatus) {
        if (currentStatus.isWorseThan(worstStatus)) {
            return currentStatus;
        }
        return worstStatus;
    }

    private ErdcSavedState getErdcSavedState(String dbStatusAsString, String dbSubStatusAsString) {
        // The value returned by setSubstate is what becomes the row's state, not the state object
        // from forState.
        ErdcSavedState state = ErdcSavedState.forState(dbStatusAsString);
        return state.setSubstate(dbSubStatusAsString);
    }

    public void setEntityIds(Collection<Long> entityIds) {
        this.entityIds = entityIds;
    }
}
