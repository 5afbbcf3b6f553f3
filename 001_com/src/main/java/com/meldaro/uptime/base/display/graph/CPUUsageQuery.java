/*
 * Loads per-sample user, system and wait I/O CPU figures, and their sum, for one ERDC instance
 * over a time window, and turns them into coloured chart series. queryGetSeriesList builds the
 * SQL, calls getPerfGathererInfo, and then hands itself to a QueryDatabaseConnector, which calls
 * back doWork with the prepared statement. doWork binds the parameters and decides which series to
 * return from whether each parameter has a short description. It then fills all four series from
 * the rows. The hasTotal flag, true by default, controls whether the total series is returned.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.AdhocReportQuery;
import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CPUUsageQuery extends AdhocReportQuery implements DatabaseWorker<List<Series>> {

    // Loads user, system and wait I/O CPU usage plus their sum for the ERDC in the date range.
    @Override
    public List<Series> queryGetSeriesList() throws SQLException {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT s.sample_time,  a.cpu_usr+a.cpu_sys+a.cpu_wio as sumColumns, a.cpu_usr,  a.cpu_sys, a.cpu_wio ");
        sb.append("FROM performance_aggregate a ");
        // The sample table name gets a suffix from DataSample.getSampleTableIndex(), so the joined
        // table can differ between calls.
        sb.append("INNER JOIN performance_sample s").append(DataSample.getSampleTableIndex()).append(" on s.id = a.sample_id");
        sb.append(" where s.erdc_id = ?");
        // The window is half-open: a sample exactly at start is included, and one exactly at end
        // is left out.
        sb.append(" and s.sample_time >= ? AND s.sample_time < ?");
        sb.append(" order by s.sample_time");


        QueryDatabaseConnector<List<Series>> connector = new QueryDatabaseConnector<List<Series>>();
        connector.setSql(sb.toString());
        this.getPerfGathererInfo();
        return connector.executeWork(this);
    }

    @Override
    public List<Series> doWork(PreparedStatement queryStatement) throws SQLException {
        List<Series> arr = new ArrayList<Series>();

        // write the parameters to the database statement we're setting up
        queryStatement.setString(1, getErdcPerfInstanceId());
        // The parameter indexes follow the placeholder order in the SQL: instance id, then start,
        // then end.
        queryStatement.setTimestamp(2, this.calendarToTimestamp(this.start));
        queryStatement.setTimestamp(3, this.calendarToTimestamp(this.end));

        Series sys = new Series();
        String sysDescription = loadShortDescription("cpu_sys");
        sys.setFriendlyName(sysDescription);
        sys.setColour(Color.yellow);
        Series usr = new Series();
        String usrDescription = loadShortDescription("cpu_usr");
        usr.setFriendlyName(usrDescription);
        usr.setColour(Color.blue);
        Series wio = new Series();
        String wioDescription = loadShortDescription("cpu_wio");
        wio.setFriendlyName(wioDescription);
        wio.setColour(Color.green);
        Series total = new Series();
        total.setFriendlyName("Total");
        total.setColour(Color.red);
        // onlyOneStat stays true only when both the wio and sys descriptions are empty, and then
        // only usr is returned, without a total, even if hasTotal is set.
        boolean onlyOneStat = true;
        if (!isEmpty(wioDescription)) {
            onlyOneStat = false;
            arr.add(wio); 
        }
        
        if (!isEmpty(sysDescription)){
            onlyOneStat = false;
            arr.add(sys);
        }
        
        arr.add(usr);

        // Example: with wio and sys both described and hasTotal set, the list is [wio, sys, usr,
        // total], and reversing it gives [total, usr, sys, wio]; with only sys described it
        // becomes [total, usr, sys].
        if (hasTotal && !onlyOneStat) {
            arr.add(total);
            // reverse the order so that we have total, usr, sys, wio in that order
            Collections.reverse(arr);
        }

        // and run the query
        ResultSet results = queryStatement.executeQuery();
        // now we have to loop through the results and put the appropriate data into
        // the appropriate Series objects to be returned
        while (results.next()) {
            // All four series get a point for every row, even those left out of the list; the
            // total comes from the sumColumns expression computed in the SQL.
            Timestamp sampleTime = results.getTimestamp("sample_time");
            sys.addDataPoint(sampleTime, results.getInt("cpu_sys"));
            usr.addDataPoint(sampleTime, results.getInt("cpu_usr"));
            wio.addDataPoint(sampleTime, results.getInt("cpu_wio"));
            total.addDataPoint(sampleTime, results.getInt("sumColumns"));
        }
        return arr;
    }

    protected boolean isEmpty(String string){
        return string == null || string.equals("");
    }

    protected String loadShortDescription(String parameterName) {
        // The "" default means a parameter with no description comes back empty, which isEmpty
        // treats as not shown.
        return this.lookupParamShortDescription("cpustats", parameterName, "");
    }

    public void setHasTotal(boolean hasTotal) {
        this.hasTotal = hasTotal;
    }

    /**
     * Defaults to true, so the total series is added unless setHasTotal(false) is called first.
     */
    protected boolean hasTotal = true;

}
