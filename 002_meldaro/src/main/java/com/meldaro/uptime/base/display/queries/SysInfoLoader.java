/*
 * Reads one entity's current configuration record, joined with the entity's own row, and returns
 * it as a single map from column name to value. getSql gives a statement with one placeholder, and
 * bindVariables fills it with the entity id held since construction. buildResult copies a fixed
 * set of columns into the map and turns any null value into an empty string before returning.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Each constant is both a column name in the query result and the key under which buildResult
 * stores that column's value, so callers can read the returned map with them.
 */
public class  SysInfoLoader extends JdbcQuery<Map<String, Object>> {  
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
     * These keys are put into the result map too, but callers outside this class must spell their
     * string values out.
     */
    private static final String DB_ENTITY_NUM_PROCS = "num_procs_to_retrieve";
    private static final String DB_ENTITY_MONITORED = "monitored";
    private static final String DB_ENTITY_CUSTOM1 = "custom1";  
    private static final String DB_ENTITY_CUSTOM2 = "custom2";  
    private static final String DB_ENTITY_CUSTOM3 = "custom3";  
    private static final String DB_ENTITY_CUSTOM4 = "custom4";  

    /**
     * Held boxed; bindVariables unboxes it, so a null id throws NullPointerException when the
     * statement is bound.
     */
    private final Long entityId;
    
    public SysInfoLoader(Long entityId) {
    	this.entityId = entityId;        
    }

    @Override
    public String getSql() { 
        // The current-configuration table links the entity (through host_id) to its configuration
        // row (through configuration_id), so each matching entry yields one row holding both
        // configuration and entity columns.
        return " SELECT conf.*, e.*" + 
           "   FROM entity_configuration conf, entity_configuration_current curr, entity e" + 
           "   WHERE e.entity_id = ? AND e.entity_id=curr.host_id " + 
           " AND conf.entity_configuration_id = curr.configuration_id";
    }

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
    	stmt.setLong(1, entityId);
    	
	}

    @Override    
    protected Map<String, Object> buildResult(ResultSet rs) throws SQLException { 	 
		
		HashMap<String, Object> dataResults = new HashMap<String, Object>();
		
		 // Every row writes the same keys, so when several rows match, the last row's values are
		 // kept; with no rows the loop never runs and an empty map is returned.
		 while (rs.next()) {
			dataResults.put(DB_SAMPLETIME, rs.getString(DB_SAMPLETIME));
			
			dataResults.put(DB_COL_SYSTEM_NAME, rs.getString(DB_COL_SYSTEM_NAME));
			dataResults.put(DB_COL_IP_DOMAIN, rs.getString(DB_COL_IP_DOMAIN));
			dataResults.put(DB_COL_ARCH, rs.getString(DB_COL_ARCH));
			dataResults.put(DB_COL_OSVER, rs.getString(DB_COL_OSVER));
			dataResults.put(DB_COL_HOST_ID, rs.getString(DB_COL_HOST_ID));
			
			// getInt, getLong and getBoolean return 0 or false for SQL NULL, so these entries are
			// never null; only the getString columns can be.
			dataResults.put(DB_COL_NUMCPUS, rs.getInt(DB_COL_NUMCPUS));
			dataResults.put(DB_COL_PAGESIZE, rs.getInt(DB_COL_PAGESIZE));
			
			dataResults.put(DB_HAVE_LVM, rs.getString(DB_HAVE_LVM));
			
			dataResults.put(DB_COL_MEMSIZE, rs.getLong(DB_COL_MEMSIZE));
			dataResults.put(DB_COL_SWAPSIZE, rs.getLong(DB_COL_SWAPSIZE));
			
			
			dataResults.put(DB_ENTITY_NAME, rs.getString(DB_ENTITY_NAME));
			dataResults.put(DB_ENTITY_DISPLAYNAME, rs.getString(DB_ENTITY_DISPLAYNAME));
			dataResults.put(DB_ENTITY_DESCRIPTION, rs.getString(DB_ENTITY_DESCRIPTION));
			dataResults.put(DB_ENTITY_NUM_PROCS, rs.getInt(DB_ENTITY_NUM_PROCS));
			dataResults.put(DB_ENTITY_MONITORED, rs.getBoolean(DB_ENTITY_MONITORED));  
			dataResults.put(DB_ENTITY_CUSTOM1, rs.getString(DB_ENTITY_CUSTOM1));
			dataResults.put(DB_ENTITY_CUSTOM2, rs.getString(DB_ENTITY_CUSTOM2));
			dataResults.put(DB_ENTITY_CUSTOM3, rs.getString(DB_ENTITY_CUSTOM3));
			dataResults.put(DB_ENTITY_CUSTOM4, rs.getString(DB_ENTITY_CUSTOM4)); 
		 }
		
		// Sometimes there will be NULL values in the RS; replace them with
		// empty strings
		Map<String, Object> results = new HashMap<String, Object>();
		// Example: a NULL osver is stored as null above and comes out here as "", while numeric 0
		// values pass through unchanged.
		for(Map.Entry<String, Object> keyValueSet : dataResults.entrySet()) {
			Object obj = keyValueSet.getValue();
			if(obj == null) {
				obj = "";
			}
			results.put(keyValueSet.getKey(), obj);
		}
		
		return results;
    }
}
