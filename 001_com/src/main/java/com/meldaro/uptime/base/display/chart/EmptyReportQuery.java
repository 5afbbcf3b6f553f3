/*
 * A ReportQuery that ignores every entity and date setting and returns a new, empty series list on
 * each call; LastDayChart uses it when a metric does not apply.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.report.ReportQuery;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EmptyReportQuery implements ReportQuery {

	public void setEntity(Long entity) {

	}

	public List<Series> queryGetSeriesList() throws SQLException {
		return new ArrayList<Series>();
	}

	public void setEnd(Calendar end) {

	}

	public void setStart(Calendar start) {

	}

}
