/*
 * Loads the distinct process names sampled for one host within a time window. Each row becomes a
 * MultiSelectObject whose value and text are both the process name.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ProcessesByEntityIdLoader extends SubcontentLoader {
    @Override
    protected List<MultiSelectObject> buildResult(ResultSet rs) throws SQLException {
        List<MultiSelectObject> result = new ArrayList<>();

        while (rs.next()) {
            MultiSelectObject multiSelectObject = new MultiSelectObject();
            multiSelectObject.setValue(rs.getString("proc_name"));
            multiSelectObject.setText(rs.getString("proc_name"));
            result.add(multiSelectObject);

        }
        return result;
    }

    @Override
    public String getSql() {
        // SubcontentLoader binds the three placeholders in order: the entity id, the start time
        // (inclusive) and the end time (exclusive).
        return "select distinct psinfo.proc_name " +
                "from performance_psinfo psinfo " +
                " left join performance_sample s on s.id = psinfo.sample_id " +
                " where s.uptimehost_id = ? and s.sample_time >= ? and s.sample_time  < ? ";
    }
}
