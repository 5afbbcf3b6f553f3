/*
 * Counts rows older than the bound cut-off date in tables that carry their own time column,
 * choosing that column from the table name.
 */
package com.meldaro.uptime.archiving;

import java.util.ArrayList;
import java.util.Collection;

public class RowWithSampletimeCounter extends ArchiveDataRowCounter{

    @Override
    public String getSql() {
        String sampleTime = getSampleTimeColumn();
        if( sampleTime != null ){
            return "select count(*) from "+tableName+" where "+sampleTime+" < ?";
        }
        
        return "";
        
    }
    
    /**
     * Maps ranged_object_value to sample_time, the three erdc data tables to sampletime and
     * vsync_update to timestamp; any other table gives null, and getSql then builds no query.
     */
    private String getSampleTimeColumn(){
        String sampleTime = null;
        if("ranged_object_value".equals(tableName)){
            sampleTime = "sample_time";            
        }
        if(isRetainedTable(tableName)){
            sampleTime = "sampletime";
        }
        if("vsync_update".equals(tableName)){
            sampleTime = "timestamp";
        }
        return sampleTime;
    }

    private boolean isRetainedTable(String tableName) {
        Collection<String> retainedTables = new ArrayList<String>();
        retainedTables.add("erdc_int_data");
        retainedTables.add("erdc_decimal_data");
        retainedTables.add("erdc_string_data");
        return retainedTables.contains(tableName);
    }
    
}
