/*
 * Creates, updates or deletes one dependent node record from request parameters. populate copies
 * the id, name, description, hostname and data center id into fields. save builds a new
 * DependentNode from those fields and writes it through InstanceSaver with DependentNodeMetaData.
 * delete removes the row matching nodeId through InstanceDeleter.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNode;
import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNodeMetaData;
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

        nodeId = getId(commandElements);
        name = commandElements.getString("name");
        description = commandElements.getString("description");
        hostname = commandElements.getString("hostname");
        dataCenterId = commandElements.getLong( "dataCenterId" );

    }


    @Override
    public void save(Session session) {
        // A fresh node is built on every call, so the saved record holds exactly the populated
        // fields; a null nodeId is passed through unchanged to the saver.
        DependentNode node = createNode();
        saveNode(session, node);
    }

    private DependentNode createNode() {
        DependentNode node = new DependentNode();
        node.setId( nodeId );
        node.setName( name );
        node.setDescription( description );
        node.setHostname( hostname );
        node.setDataCenterId(dataCenterId);
        return node;
    }
    private void saveNode(Session session, DependentNode node) {
        InstanceSaver<DependentNode> saver = new InstanceSaver<DependentNode>(new DependentNodeMetaData());
        // The saver must get the session's connector before execute is called.
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(node);
        saver.execute();
    }

    @Override
    public void delete(Session session) {
        // Like saveNode, this deleter is given a connector from the session.
        InstanceDeleter<DependentNode> deleter = new InstanceDeleter<DependentNode>(
                new DependentNodeMetaData());
        deleter.setConnectorFromSession(session);
        // Only nodeId is used for deletion; the other populated fields play no part here.
        deleter.setId(nodeId);
        deleter.execute();
    }

}
