/*
 * Produces a fixed five-row table for the configuration check of one data center, chosen by the
 * query's id. Four rows turn Boolean check results into OK, CRIT or UNKNOWN, with a matching CSS
 * class from CssChooser. The last row shows when the check last ran and has an empty CSS class. If
 * no check record exists, a newly constructed DataCenterConfigCheck is used instead, so the rows
 * are still produced.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.ems.datacenter.DataCenterConfigCheck;
import com.meldaro.uptime.base.ems.datacenter.DataCenterConfigCheckMetaData;
import com.meldaro.uptime.base.util.CssChooser;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GetDatacenterConfigCheckStatus extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        Long dataCenterId = getId();
        
        DataCenterConfigCheck configStatus = loadConfigCheck(dataCenterId);
        
        // The order of these calls is the display order; each call appends one row.
        addStatusRow(resultSet, "Configuration Replication", configStatus.getConfigPull());
        addStatusRow(resultSet, "Recent Data Check", configStatus.getHasRecentPerformanceData());
        addStatusRow(resultSet, "Server Time Check", configStatus.getInTimeSync());
        addStatusRow(resultSet, "Status of Web Server", configStatus.getHttpCheck());
        String lastRunTime = getFormattedTime(configStatus);
        addPlainRow(resultSet, "Last Run", lastRunTime);
        
        return resultSet;
    }

    private String getFormattedTime(DataCenterConfigCheck configStatus) {
        
        Date lastRunTime = configStatus.getLastRunTime();
        // A missing run time puts an explanatory message in the value column instead of a date.
        if (lastRunTime == null) {
          return "Config retrieval did not run yet." ;
        }
        
        SimpleDateFormat format = DateFormatFactory.createGuiFormat();
        
        return format.format(lastRunTime);
    }
    
    private void addPlainRow( BasicDataServiceResultSet resultSet,
                              String heading, String value) {
        // An empty CSS string marks rows that carry no status styling.
        addRow(resultSet, heading, value, "");
    }

    private void addStatusRow( BasicDataServiceResultSet resultSet, 
                               String heading, Boolean result) {
        String state = getState(result);    
        // The CSS class is chosen from the state text, so it matches the OK, CRIT or UNKNOWN
        // shown.
        addRow(resultSet, heading, state, CssChooser.getCss(state));
    }

    private void addRow( BasicDataServiceResultSet resultSet, 
                         String heading, String value, String css) {
        resultSet.makeNewRow();
        resultSet.setValue("heading", heading);
        resultSet.setValue("value", value);
        resultSet.setValue("css", css);
    }
    
    /**
     * Null becomes UNKNOWN, true becomes OK and false becomes CRIT. For example, a null
     * getInTimeSync gives an UNKNOWN Server Time Check row.
     */
    private String getState(Boolean state) {
        
        if (state == null) {
            return "UNKNOWN";
        }
        
        if (state) {
            return "OK";
        }
        
        return "CRIT";
    }
    
    private DataCenterConfigCheck loadConfigCheck(Long dataCenterId) {
        InstanceLoader<DataCenterConfigCheck> loader
            = new InstanceLoader<DataCenterConfigCheck>(new DataCenterConfigCheckMetaData());
        loader.setId(dataCenterId);
        DataCenterConfigCheck execute = loader.execute();
        
        // Falling back to a new object keeps getResultSet from dereferencing null when no record
        // matches the id.
        if (execute == null) {
            return new DataCenterConfigCheck();
        }
        
        return execute;
    }

    @Override
    public String getName() {
        return "GET_DATACENTER_CONFIG_CHECK_STATUS";
    }
    
}
