/*
 * Loads entity ids, optionally limited to one entity type and, within that type, to any of a list
 * of subtypes. getSql and doWork create and fill the same placeholders in the same order: the type
 * id first, then the subtypes in the order they were added. Subtypes are ignored entirely while no
 * type is set.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EntityIdListByTypeLoader extends JdbcExecutor<List<Long>> {

    protected EntityTypes.SystemType systemType;
    /**
     * Duplicates are kept, and each gets its own placeholder.
     */
    private List<Long> subTypes = new ArrayList<>();

    public String getSql() {
        String query = "select entity_id" +
                " from entity";
        if (systemType != null) {
            query = query + " where entity_type_id = ?";
            query = query + generateSubtypesQuery();
        }
        return query;
    }

    private String generateSubtypesQuery() {
        String query = "";
        if (subTypes.size() > 0) {
            query = query + " and (";
            // Emits one "or" for each subtype but the last, e.g. three subtypes give " and (
            // entity_subtype_id = ? or entity_subtype_id = ? or entity_subtype_id = ?)".
            for (int i = 1; i <= subTypes.size() - 1; i++) {
                query = query + " entity_subtype_id = ? or";
            }
            query = query + " entity_subtype_id = ?)";
        }
        return query;
    }

    @Override
    public List<Long> doWork(PreparedStatement stmt) throws SQLException {
        List<Long> result = new ArrayList<>();
        if (systemType != null) {
            stmt.setLong(1, systemType.id);
            if (subTypes.size() > 0) {
                // Subtype placeholders start at 2 because placeholder 1 holds the type id.
                int count = 2;
                for (Long subType : subTypes) {
                    stmt.setLong(count, subType);
                    count++;
                }
            }
        }
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            result.add(Long.valueOf(rs.getLong("entity_id")));
        }
        return result;
    }

    public void setType(EntityTypes.SystemType type) {
        this.systemType = type;
    }

    public void addSubType(Long subType) {
        subTypes.add(subType);
    }

    public void addSubTypeIds(Collection<Long> subTypeIds) {
        subTypes.addAll(subTypeIds);
    }

}
