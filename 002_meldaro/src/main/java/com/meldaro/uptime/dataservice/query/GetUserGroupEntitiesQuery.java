/*
 * Lists the entities that belong directly to the user group given by the "id" parameter, with
 * their ids, names and display names, sorted by entity name. The id is bound as a string to the
 * single placeholder.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetUserGroupEntitiesQuery extends Query {

   private static final String SQL = "SELECT user_group.user_group_id, entity.entity_id, entity.name AS entity_name, entity.display_name "
         + "FROM ( user_group "
         + "INNER JOIN user_group_entity_membership ON user_group.user_group_id = user_group_entity_membership.user_group_id ) "
         + "INNER JOIN entity ON user_group_entity_membership.entity_id = entity.entity_id "
         + "WHERE (user_group.user_group_id = ?) " + "ORDER BY entity_name";

   public String getSql() {
      return SQL;
   }

   @Override
   public void bindVariables(PreparedStatement statement) throws SQLException {
      statement.setString(1, parameters.get("id"));
   }

   public String getName() {
      return "GET_USER_GROUP_ENTITIES";
   }

}
