/*
 * Loads entity ids from the entity table, optionally filtered by one system type and, within it,
 * by any of several subtypes. The caller configures it with setType and addSubType/addSubTypes
 * before the inherited JdbcQuery run. getSql then emits a placeholder for the type and one per
 * subtype, and bindVariables fills them in the same order. Each row's entity_id is collected into
 * a list.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EntityIdListByTypeLoader extends JdbcQuery<List<Long>> {

    protected EntityTypes.SystemType systemType;
    /**
     * Duplicates are kept, and each entry adds its own placeholder and bound value.
     */
    private final List<EntitySubTypes.SubType> subTypes= new ArrayList<EntitySubTypes.SubType>();


    @Override
    public String getSql() {
        String query = "select entity_id from entity";
        // Subtypes are only applied together with a type. Without a type, the query returns every
        // entity and any subtypes added are ignored.
        if (systemType != null) {
            query += " where entity_type_id = ?";
            query += generateSubtypesQuery();
        }
        return query;
    }

    /**
     * Emits size-1 "or" terms and then a closing term. For three subtypes this gives " and (
     * entity_subtype_id = ? or entity_subtype_id = ? or entity_subtype_id = ?)".
     */
    private String generateSubtypesQuery() {
        StringBuilder query = new StringBuilder();
        if (subTypes.isEmpty()) return query.toString();

        query.append(" and (");
        for (int i = 1; i < subTypes.size(); i++) {
            query.append(" entity_subtype_id = ? or");
        }
        query.append(" entity_subtype_id = ?)");
        return query.toString();
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // These early returns mirror getSql, so the bound count always matches the placeholder
        // count.
        if (systemType == null) return;
        stmt.setLong(1, systemType.id);

        if (subTypes.isEmpty()) return;
        // Index 1 holds the type, so subtypes bind from 2 in list order, the same order
        // generateSubtypesQuery wrote them.
        int subTypeIndex = 2;
        for (EntitySubTypes.SubType subType : subTypes) {
            stmt.setLong(subTypeIndex, subType.id);
            subTypeIndex++;
        }
    }

    @Override
    protected List<Long> buildResult(ResultSet resultSet) throws SQLException {
        List<Long> result = new ArrayList<Long>();
        while (resultSet.next()) {
            result.add(resultSet.getLong("entity_id"));
        }
        return result;
    }

    public void setType(EntityTypes.SystemType type) {
        systemType = type;
    }

    public void addSubType(EntitySubTypes.SubType subType) {
        subTypes.add(subType);
    }

    public void addSubTypes(Collection<EntitySubTypes.SubType> subTypes) {
        this.subTypes.addAll(subTypes);
    }
}
