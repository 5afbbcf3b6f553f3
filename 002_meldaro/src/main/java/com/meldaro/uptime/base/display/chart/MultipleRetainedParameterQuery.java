/*
 * Runs one retained-parameter query per selected pair over a shared time window and merges all
 * their series into one list. Callers set the pairs with setRetained and the window with setStart
 * and setEnd before calling queryGetSeriesList; setEntity ignores its argument, since each pair
 * carries its own instance id.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.RetainedParameterQuery;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.display.retained.SingleRetainedParameterPair;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MultipleRetainedParameterQuery implements ReportQuery {

    private List<SingleRetainedParameterPair> paramsToGraph;
    private Calendar start;
    private Calendar end;

    @Override
    public List<Series> queryGetSeriesList() throws SQLException {
        List<Series> results = new ArrayList<>();
        for (SingleRetainedParameterPair pair : paramsToGraph) {
            // A fresh query per pair keeps one pair's id, type and instance apart from the next.
            RetainedParameterQuery query = new RetainedParameterQuery();
            query.setStart(start);
            query.setEnd(end);
            query.setRetainedParameterId(pair.getRetainedParameterId());
            query.setRetainedParameterType(pair.getErdcDataType());
            query.setRetainedParameterInstanceId(pair.getInstanceId());
            List<Series> result = query.queryGetSeriesList();
            // Only the first series of each result takes the pair's friendly name; an empty result
            // is skipped here so get(0) cannot fail, and it adds nothing to the list.
            if (!result.isEmpty()) {
                result.get(0).setFriendlyName(pair.getFriendlyName());
            }
            results.addAll(result);
        }
        return results;
    }

    public void setRetained(List<SingleRetainedParameterPair> paramsToGraph) {
        this.paramsToGraph = paramsToGraph;
    }
    
    @Override
    public void setStart(Calendar start) {
        this.start = start;
    }

    @Override
    public void setEnd(Calendar end) {
        this.end = end;
    }

    @Override
    public void setEntity(Long entity) {
        
    }

}
