/*
 * Selects tips for one section and subsection, bound in that order from the parameters. In EMS
 * mode, tips are also limited to those with show_on_ems set.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.Uptime;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetTipQuery extends Query {

   private static final String SQL = "SELECT * FROM tip WHERE section = ? AND subsection = ?";
   private static final String EMS_CLAUSE = " AND show_on_ems=1";

   @Override
   public String getSql() {
      StringBuilder sb = new StringBuilder();
      sb.append(SQL);

      // The mode is checked on every call, so the clause follows the current setting.
      if (Uptime.isEms()) {
         sb.append(EMS_CLAUSE);
      }
      
      return sb.toString();
   }

   @Override
   public void bindVariables(PreparedStatement statement) throws SQLException {
      statement.setString(1, parameters.get("section"));
      statement.setString(2, parameters.get("subsection"));
   }

   public String getName() {
      return "GET_TIP";
   }

}
