/*
 * Loads all dependent nodes belonging to one datacenter. It does this by filtering the dependent
 * node table on its data_center_id column. The datacenter id must be set before load is called.
 */
package com.meldaro.uptime.base.ems.datacenter.dependentnode;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class DependentNodeByDataCenterListLoader extends Loader<List<DependentNode>> {

    private Long dataCenterId;

    @Override
    public List<DependentNode> load(Session session) {
        CascadingLoader<DependentNode> cascadingLoader = new CascadingLoader<DependentNode>(new DependentNodeTable());
        cascadingLoader.setDependentColumn("data_center_id");
        // A null id here is passed straight to the cascading loader as the filter value.
        cascadingLoader.setDependentId(dataCenterId);
        return cascadingLoader.execute();
    }

    public void setDataCenterId(Long dataCenterId) {
        this.dataCenterId = dataCenterId;
    }
}
