/*
 * Builds the report series for a retained parameter by picking the data table that matches the
 * parameter's data type and handing the load to a RetainedParameterSeriesLoader. The setters must
 * supply the type, parameter id, instance id and window before queryGetSeriesList is called.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RetainedParameterQuery implements ReportQuery  {
    
    private Long retainedParameterId;
    private ErdcDataType retainedParameterType;
    private Long retainedParameterInstanceId;
    
    private Calendar start;
    private Calendar end;

    public List<Series> queryGetSeriesList() throws SQLException {
        List<Series> result = new ArrayList<Series>();
        
        Series series = getSeries();
        // A series with no points is left out, so the list holds either one series or none.
        if (!series.isEmpty()) {
            result.add(series);
        }
                
        return result;
    }

    private Series getSeries() {
        // Integer, decimal and string values live in separate tables that the loader reads with
        // the same columns, so only the table name varies between the branches.
        if (retainedParameterType.equals(ErdcDataType.INTEGER)) {
            return getSeriesForTable("erdc_int_data");
        } else if (retainedParameterType.equals(ErdcDataType.DECIMAL)) {
            return getSeriesForTable("erdc_decimal_data");
        } else if (retainedParameterType.equals(ErdcDataType.STRING)) {
            return getSeriesForTable("erdc_string_data");
        }

        // Any other type yields an empty series, which queryGetSeriesList then drops.
        return new Series();
    }

    private Series getSeriesForTable(String tableName) {
        RetainedParameterSeriesLoader query = new RetainedParameterSeriesLoader(tableName, retainedParameterInstanceId, retainedParameterId, start, end);
        return query.execute();
    }

    public void setRetainedParameterId(long retainedParameterId) {
        this.retainedParameterId = retainedParameterId;
    }

    public void setRetainedParameterType(ErdcDataType retainedParameterType) {
        this.retainedParameterType = retainedParameterType;
    }

    public void setRetainedParameterInstanceId(Long retainedParameterInstanceId) {
        this.retainedParameterInstanceId = retainedParameterInstanceId;
    }

    public void setStart(Calendar start) {
        this.start = start;
    }

    public void setEnd(Calendar end) {
        this.end = end;
    }

    public void setEntity(Long entityId) {
    }
}
