/*
 * Loads the distinct ps_uid values from process samples of one host taken within a
 * start-inclusive, end-exclusive time range. Each value becomes a multiselect choice whose value
 * and text are both that user value.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DistinctUsersByEntityIdLoader extends SubcontentLoader {

	@Override
	protected List<MultiSelectObject> buildResult(ResultSet rs) throws SQLException {
		List<MultiSelectObject> result = new ArrayList<MultiSelectObject>();
        while(rs.next()) {
        	MultiSelectObject multiSelectObject = new MultiSelectObject();
			// The column alias users is read for both value and text, so renaming it in the SQL
			// requires changing these reads too.
			multiSelectObject.setValue(rs.getString("users"));
			multiSelectObject.setText(rs.getString("users"));
			result.add(multiSelectObject);
        }
        return result;
	}

	@Override
	public String getSql() {
		// Shares its table, join and filter with the groups loader and differs only in the
		// selected column.
		return "select distinct psinfo.ps_uid as users"
				+ " from performance_psinfo psinfo "
				+ " left join performance_sample s on s.id = psinfo.sample_id "
				+ " where s.uptimehost_id = ? and s.sample_time >= ? and s.sample_time  < ? ";
	}
}
