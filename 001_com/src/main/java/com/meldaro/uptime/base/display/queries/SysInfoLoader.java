/*
 * Loads the current configuration record and the entity record of one entity into a map keyed by
 * column name. query joins entity_configuration to entity through entity_configuration_current, so
 * only the configuration that row marks as current for the host is read. doWork binds the
 * inherited entity id and copies a fixed set of columns into a map. It then returns a copy of that
 * map in which null values become empty strings.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SysInfoLoader extends AdhocReportQuery  implements DatabaseWorker<Map<String, Object>>{
    /**
     * Each constant is both the result column label read in doWork and the key under which its
     * value is stored, so callers read values back with these names.
     */
    public static final String DB_COL_SYSTEM_NAME = "sysname";
    public static final String DB_COL_IP_DOMAIN = "ip_domain";
    public static final String DB_COL_ARCH = "arch";
    public static final String DB_COL_OSVER = "osver";
    public static final String DB_COL_NUMCPUS = "numcpus";
    public static final String DB_COL_MEMSIZE = "memsize";
    public static final String DB_COL_PAGESIZE = "pagesize";
    public static final String DB_COL_SWAPSIZE = "swapsize";
    public static final String DB_COL_HOST_ID = "hostid";
    public static final String DB_HAVE_LVM = "has_lvm";
    public static final String DB_SAMPLETIME = "sampletime";
    public static final String DB_ENTITY_NAME = "name";
    public static final String DB_ENTITY_DISPLAYNAME = "display_name";
    public static final String DB_ENTITY_DESCRIPTION = "description";
    /**
     * The private keys are still written to the returned map under these literal names.
     */
    private static final String DB_ENTITY_NUM_PROCS = "num_procs_to_retrieve";
    private static final String DB_ENTITY_MONITORED = "monitored";

    private static final String DB_ENTITY_CUSTOM1 = "custom1";
    private static final String DB_ENTITY_CUSTOM2 = "custom2";
    private static final String DB_ENTITY_CUSTOM3 = "custom3";
    private static final String DB_ENTITY_CUSTOM4 = "custom4";

    public Map<String, Object> query(){
        // conf.* and e.* are both selected, so each column read in doWork must exist in one of the
        // two tables.
        String query = " SELECT conf.*, e.*  " + 
        " FROM entity_configuration conf, entity_configuration_current curr, entity e  " + 
        " WHERE e.entity_id = ? AND e.entity_id=curr.host_id " + 
        " AND conf.entity_configuration_id = curr.configuration_id";

        QueryDatabaseConnector<Map<String, Object>> connector = new QueryDatabaseConnector<Map<String, Object>>();
        connector.setSql(query);
        return connector.executeWork(this);
    }

    @Override
    public Map<String, Object> doWork(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, entity);
        ResultSet rs = stmt.executeQuery();

        HashMap<String, Object> dataResults = new HashMap<String, Object>();
        // Each row overwrites the same keys, so if the join yields several rows the last one wins.
        // With no rows the returned map is empty.
        while (rs.next()) {
            dataResults.put(SysInfoLoader.DB_SAMPLETIME, rs.getString(SysInfoLoader.DB_SAMPLETIME));

            dataResults.put(SysInfoLoader.DB_COL_SYSTEM_NAME, rs.getString(SysInfoLoader.DB_COL_SYSTEM_NAME));
            dataResults.put(SysInfoLoader.DB_COL_IP_DOMAIN, rs.getString(SysInfoLoader.DB_COL_IP_DOMAIN));
            dataResults.put(SysInfoLoader.DB_COL_ARCH, rs.getString(SysInfoLoader.DB_COL_ARCH));
            dataResults.put(SysInfoLoader.DB_COL_OSVER, rs.getString(SysInfoLoader.DB_COL_OSVER));
            dataResults.put(SysInfoLoader.DB_COL_HOST_ID, rs.getString(SysInfoLoader.DB_COL_HOST_ID));
            // getInt, getLong and getBoolean return 0 or false for a SQL NULL, so these numeric
            // and flag entries are never null and keep their boxed types.
            dataResults.put(SysInfoLoader.DB_COL_NUMCPUS, rs.getInt(SysInfoLoader.DB_COL_NUMCPUS));
            dataResults.put(SysInfoLoader.DB_COL_PAGESIZE, rs.getInt(SysInfoLoader.DB_COL_PAGESIZE));
            dataResults.put(SysInfoLoader.DB_HAVE_LVM, rs.getString(SysInfoLoader.DB_HAVE_LVM));
            dataResults.put(SysInfoLoader.DB_COL_MEMSIZE, rs.getLong(SysInfoLoader.DB_COL_MEMSIZE));
            dataResults.put(SysInfoLoader.DB_COL_SWAPSIZE, rs.getLong(SysInfoLoader.DB_COL_SWAPSIZE));

            dataResults.put(SysInfoLoader.DB_ENTITY_NAME, rs.getString(SysInfoLoader.DB_ENTITY_NAME));
            dataResults.put(SysInfoLoader.DB_ENTITY_DISPLAYNAME, rs.getString(SysInfoLoader.DB_ENTITY_DISPLAYNAME));
            dataResults.put(SysInfoLoader.DB_ENTITY_DESCRIPTION, rs.getString(SysInfoLoader.DB_ENTITY_DESCRIPTION));
            dataResults.put(SysInfoLoader.DB_ENTITY_NUM_PROCS, rs.getInt(SysInfoLoader.DB_ENTITY_NUM_PROCS));
            // monitored is stored as a Boolean, not as the column's text.
            dataResults.put(SysInfoLoader.DB_ENTITY_MONITORED, rs.getBoolean(SysInfoLoader.DB_ENTITY_MONITORED));

            dataResults.put(SysInfoLoader.DB_ENTITY_CUSTOM1, rs.getString(SysInfoLoader.DB_ENTITY_CUSTOM1));
            dataResults.put(SysInfoLoader.DB_ENTITY_CUSTOM2, rs.getString(SysInfoLoader.DB_ENTITY_CUSTOM2));
            dataResults.put(SysInfoLoader.DB_ENTITY_CUSTOM3, rs.getString(SysInfoLoader.DB_ENTITY_CUSTOM3));
            dataResults.put(SysInfoLoader.DB_ENTITY_CUSTOM4, rs.getString(SysInfoLoader.DB_ENTITY_CUSTOM4));
        }

        // Only null entries change in the copy: a NULL description becomes "", while a NULL
        // numcpus has already arrived as 0.
        Map<String, Object> results = new HashMap<String, Object>();
        Set<String> keys = dataResults.keySet();
        for(String key: keys){
        	Object obj = dataResults.get(key);
        	if(obj == null){
        		obj = "";
        	}
        	results.put(key, obj );
        }
        return results;
    }

    @Override
    public ArrayList<Series> queryGetSeriesList() throws SQLException {
        return null;
    }

}
