package com.meldaro.uptime.guisupport;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the name of every monitor definition (erdc_base) by its id; for the defining base of an
 * entity that name is its platform, e.g. "ERDClinux".
 */
public class ErdcBaseMapLoader extends JdbcQuery<ErdcBaseMap> {

    @Override
    public String getSql() {
        return "SELECT erdc_base_id, name FROM erdc_base";
    }

    @Override
    protected ErdcBaseMap buildResult(ResultSet rs) throws SQLException {
        // An empty table gives an empty map.
        Map<Long, String> platforms = new HashMap<Long, String>();
        while (rs.next()) {
            // getLong turns a null id into 0, and a repeated id keeps the last row's name.
            platforms.put(rs.getLong("erdc_base_id"), rs.getString("name"));
        }
        return new ErdcBaseMap(platforms);
    }
}
