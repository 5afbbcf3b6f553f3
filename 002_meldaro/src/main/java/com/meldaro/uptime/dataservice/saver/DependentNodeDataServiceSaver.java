/*
 * Saves or deletes a dependent node row described by DependentNodeTable. populate reads the node
 * fields and its data center id. save builds a DependentNode carrying the request id, which is
 * null for a new node (id absent or 0), and writes it through the generic InstanceSaver. delete
 * removes the row with that id through InstanceDeleter.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNode;
import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNodeTable;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

public class DependentNodeDataServiceSaver extends DataServiceSaver {

    private String name;
    private String hostname;
    private Long nodeId;
    private Long dataCenterId;
    private String description;

    @Override
    public void populate(Parameters commandElements) {
        this.nodeId = getId(commandElements);
        this.name = commandElements.getString("name");
        this.description = commandElements.getString("description");
        this.hostname = commandElements.getString("hostname");
        // Read with getLong directly rather than getId, so a value of 0 stays 0 instead of
        // becoming null.
        this.dataCenterId = commandElements.getLong("dataCenterId");
    }

    @Override
    public void save(Session session) {
        final DependentNode node = createNode();
        saveNode(session, node);
    }

    /**
     * A fresh object is built instead of loading the stored row. Every field written on save
     * therefore comes from the request, not from the existing record.
     */
    private DependentNode createNode() {
        DependentNode node = new DependentNode();
        node.setId(nodeId);
        node.setName(name);
        node.setDescription(description);
        node.setHostname(hostname);
        node.setDataCenterId(dataCenterId);
        return node;
    }

    private void saveNode(Session session, DependentNode node) {
        InstanceSaver<DependentNode> saver = new InstanceSaver(new DependentNodeTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(node);
        saver.execute();
    }

    @Override
    public void delete(Session session) {
        InstanceDeleter<DependentNode> deleter = new InstanceDeleter(session);
        deleter.delete(nodeId, new DependentNodeTable());
    }

    @Override
    public String getName() {
        return "DEPENDENT_NODE";
    }

}
