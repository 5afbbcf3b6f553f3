/*
 * Loads the stored argument values for the action with id 3 and returns them as one result row
 * whose columns are renamed for display. getResultSet calls getArgumentMap, whose anonymous
 * JdbcExecutor builds the SQL and binds the optional "id" parameter, and then turns the rows into
 * a name-to-value map. populatePair then copies each listed argument name to its column key.
 * Argument names not listed in getResultSet are dropped.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

public class GetWindowsServiceActionArgumentQuery extends SimpleDataServiceQuery {
    /**
     * The value is concatenated into the SQL text rather than bound as a parameter, so it takes no
     * placeholder index.
     */
    private final short WindowsFamilyActionId = (short)3;

    @Override
    public String getName() {
        return "GET_WINDOWS_SERVICE_ACTION_ARGUMENTS";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        Map<String, String> execute = getArgumentMap();

        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        // All arguments go into this single row, so each column appears at most once.
        rs.makeNewRow();
        populatePair(execute, rs, "Windows Host:", "agent_host");
        populatePair(execute, rs, "up.time Agent Password:", "agent_password");
        populatePair(execute, rs, "use-ssl", "agent_use_ssl");
        populatePair(execute, rs, "Agent Port:", "agent_port");
        populatePair(execute, rs, "Windows Service:", "service_name");
        populatePair(execute, rs, "Action:", "service_action");
        populatePair(execute, rs, "connectionType", "connectiontype");
        populatePair(execute, rs, "wmi-host", "wmi_host");
        populatePair(execute, rs, "wmi-domain", "wmi_domain");
        populatePair(execute, rs, "wmi-username", "wmi_username");
        populatePair(execute, rs, "wmi-password", "wmi_password");
        return rs;
    }

    /**
     * dbKey is the argument name as stored in action_argument.name, and guiKey is the result
     * column. A name that is absent and a name stored with a null value both leave the column
     * unset rather than set to null.
     */
    private void populatePair(Map<String, String> execute, BasicDataServiceResultSet rs, String dbKey, String guiKey) {
        String value = execute.get(dbKey);
        if(value != null){
            rs.setValue(guiKey, value);
        }
    }

    private Map<String, String> getArgumentMap() {
        JdbcExecutor<Map<String, String>> loader = new JdbcExecutor<Map<String, String>>() {

            @Override
            public Map<String, String> doWork(PreparedStatement stmt) throws Exception {
                HashMap<String, String> map = new HashMap<String, String>();

                // getSql adds the placeholder under the same null test, so the two must change
                // together or binding index 1 fails. With no id, rows from every action profile
                // are read.
                if(getActionProfileId() != null){
                    stmt.setLong(1, getActionProfileId());
                }

                ResultSet rs = stmt.executeQuery();
                while (rs.next()) {
                    // If the same name comes back more than once, as can happen without a profile
                    // filter, the later row's value replaces the earlier one.
                    map.put(rs.getString("name"), rs.getString("value"));
                }
                return map;
            }

            @Override
            public String getSql() {
                String sql = "select a.name name, v.value value from action_argument_value v " +
                        " left join action_argument a on v.action_argument_id = a.action_argument_id " +
                        " where a.action_id = " + WindowsFamilyActionId;
                if(getActionProfileId() != null){
                    sql += " and v.action_profile_id = ?";
                }
                return sql;
            }

        };

        Map<String, String> execute = loader.execute();
        return execute;
    }

    private Long getActionProfileId() {
        // A null here removes the profile filter in both getSql and doWork.
        return parameters.getLong("id");
    }
}
