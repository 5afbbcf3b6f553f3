/*
 * Lists the entities a user can see through the user groups they belong to, ordered by name and
 * optionally limited to one entity group. getSql appends getAdditionalWhereClause, which
 * subclasses extend. setParametersInStatement binds userId to placeholder 1 and, when that key is
 * present, entity_group_id to placeholder 2.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetEntitiesInEntityGroupQuery extends Query {
    public String getSql() {
    	  StringBuffer sql = new StringBuffer();
    	  // DISTINCT collapses the repeats that arise when a user reaches the same entity through
    	  // more than one of their groups.
    	  sql.append(
    		"SELECT DISTINCT " +
            "entity.*, " +
            "entity.entity_id, " +
            "entity.name AS entity_name " +
    		" FROM  " +
    			"\t( ( entity " +
            "INNER JOIN user_group_entity_visibility " +
              "ON entity.entity_id = user_group_entity_visibility.entity_id )  " +
            "INNER JOIN user_group " +
              "ON user_group_entity_visibility.user_group_id = user_group.user_group_id )  " +
            "INNER JOIN user_group_membership " +
              "ON user_group.user_group_id = user_group_membership.user_group_id  " +
           "WHERE (user_group_membership.user_id = ?)");        
    	  
    	  sql.append(getAdditionalWhereClause());
    	  
    	  sql.append(" ORDER BY entity_name");
        
        return sql.toString();
    }
    
    /**
     * An override must append to this clause rather than replace it, because the binding expects
     * the entity_group_id placeholder to come second.
     */
    protected String getAdditionalWhereClause() {
    	String additionalWhereClause = "";
    	
    	if (parameters.containsKey("entity_group_id")) {
    		additionalWhereClause = " AND (entity.entity_group_id = ?) ";
    	}
    	return additionalWhereClause;
    }

    public void setParametersInStatement(PreparedStatement statement) throws SQLException {
        statement.setString(1,parameters.get("userId"));
        if (parameters.containsKey("entity_group_id")) {
    		statement.setString(2,parameters.get("entity_group_id"));
    	}
    }

    public String getName() {
        return "GET_ENTITIES_IN_ENTITY_GROUP";
    }

}
