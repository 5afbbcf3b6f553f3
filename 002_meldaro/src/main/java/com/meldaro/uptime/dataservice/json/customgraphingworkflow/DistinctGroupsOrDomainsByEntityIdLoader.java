/*
 * Loads the distinct gid values from process samples of one host taken within a start-inclusive,
 * end-exclusive time range. Each value becomes a multiselect choice whose value and text are both
 * the gid.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DistinctGroupsOrDomainsByEntityIdLoader extends SubcontentLoader {
    @Override
    protected List<MultiSelectObject> buildResult(ResultSet rs) throws SQLException {
        List<MultiSelectObject> result = new ArrayList<MultiSelectObject>();
        while(rs.next()) {
        	MultiSelectObject multiSelectObject = new MultiSelectObject();
			// The same column fills value and text, so the choice shows exactly what it submits.
			multiSelectObject.setValue(rs.getString("gid"));
			multiSelectObject.setText(rs.getString("gid"));
			result.add(multiSelectObject);
        }
        return result;
    }

    @Override
    public String getSql() {
        // Filters on the sample's uptimehost_id rather than on a joined object's entity id.
        return "select distinct psinfo.gid as gid"
				+ " from performance_psinfo psinfo "
				+ " left join performance_sample s on s.id = psinfo.sample_id "
				+ " where s.uptimehost_id = ? and s.sample_time >= ? and s.sample_time  < ? ";
    }
}
