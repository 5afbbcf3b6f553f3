/*
 * Looks up the ids of erdc_instance rows that carry a given name, optionally narrowed by
 * entity_id, target_type or both. Which filters apply depends on which keys the parameters hold.
 * getSql and bindVariables make the same three-way choice so that the number and order of
 * placeholders agree, and the name is always placeholder 1.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetDuplicateErdcInstanceNamesQuery extends Query {

    /**
     * Parameter keys; whether a key is present, not its value, decides which filters are added.
     */
    private final static String TARGET_TYPE = "target_type";
    private final static String ENTITY_ID = "entity_id";
    private final static String NAME = "name";

    @Override
    public String getSql() {
        // Placeholder order must match bindVariables: name first, then entity_id, then
        // target_type when both are present.
        StringBuffer sql = new StringBuffer();
            sql.append("SELECT erdc_instance_id FROM erdc_instance WHERE (erdc_instance.name = ?)");
        
        // With neither optional key, the statement has a single placeholder and only the name is
        // bound.
        if (parameters.containsKey(ENTITY_ID) && !parameters.containsKey(TARGET_TYPE)) {
            sql.append(" AND (erdc_instance.entity_id = ?)");
        } else if (parameters.containsKey(TARGET_TYPE) && !parameters.containsKey(ENTITY_ID)) {
            sql.append(" AND (erdc_instance.target_type = ?)");
        } else if (parameters.containsKey(TARGET_TYPE) && parameters.containsKey(ENTITY_ID)) {
            sql.append("  AND (erdc_instance.entity_id = ?) AND (erdc_instance.target_type = ?)");
        }

        return sql.toString();
    }

    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        statement.setString(1, parameters.get(NAME));

        // Example: with entity_id "7" and target_type "X" both present, the name goes to 1, "7" to
        // 2 and "X" to 3; with only target_type present, "X" goes to 2.
        if (parameters.containsKey(TARGET_TYPE) && parameters.containsKey(ENTITY_ID)) {
            statement.setString(2, parameters.get(ENTITY_ID));
            statement.setString(3, parameters.get(TARGET_TYPE));
        } else if (parameters.containsKey(TARGET_TYPE) && !parameters.containsKey(ENTITY_ID)) {
            statement.setString(2, parameters.get(TARGET_TYPE));
        } else if (parameters.containsKey(ENTITY_ID) && !parameters.containsKey(TARGET_TYPE)) {
            statement.setString(2, parameters.get(ENTITY_ID));
        }
    }

    @Override
    public String getName() {
        return "GET_DUPLICATE_ERDC_INSTANCE_NAMES";
    }
}
