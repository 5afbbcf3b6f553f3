/*
 * Lists the dependent nodes of one data center, chosen by the query's id, as rows holding the
 * node's fields plus edit and delete links. The nodes come from
 * DependentNodeByDataCenterListLoader. addRow turns each node into a row, calling makeNewRow first
 * so that the values land on the new row.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNode;
import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNodeByDataCenterListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class GetDependentNodesByDataCenter extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        Long dataCenterId = getId();
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        
        List<DependentNode> nodes = getDependentNodes(dataCenterId);
        
        for (DependentNode dependentNode : nodes) {
            addRow(resultSet, dependentNode); 
        }
        
        return resultSet;
    }
    
  

    private void addRow(BasicDataServiceResultSet resultSet, DependentNode dependentNode) {
         resultSet.makeNewRow();
         // The id is read once and used for the id column and for both links.
         Long nodeId = dependentNode.getId();
         resultSet.setValue("id", nodeId);
         resultSet.setValue("hostname", dependentNode.getHostname());
         resultSet.setValue("description", dependentNode.getDescription());
         resultSet.setValue("name", dependentNode.getName());
         // The "&amp;" separators are HTML-escaped for direct output into markup.
         resultSet.setValue("deletelink", 
                            "/main.php?section=DependentNode&amp;subsection=delete" + 
                            "&amp;id=" + nodeId + 
                            "&amp;dataCenterId=" + dependentNode.getDataCenterId());
         resultSet.setValue("editlink", 
                            "/main.php?section=DependentNode&amp;subsection=edit" +
                            "&amp;id=" + nodeId + 
                            "&amp;dataCenterId=" + dependentNode.getDataCenterId());        
    }

    /**
     * The loader filters nodes by the given data center id. Its list is iterated directly, so the
     * loader's order is the row order.
     */
    private List<DependentNode> getDependentNodes(Long dataCenterId) {
        DependentNodeByDataCenterListLoader loader
            = new DependentNodeByDataCenterListLoader();
        loader.setDataCenterId(dataCenterId);
        return loader.load();
    }

    @Override
    public String getName() {
        return "GET_DEPENDENT_NODES_BY_DATA_CENTER";
    }
    
}
