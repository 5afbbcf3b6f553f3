/*
 * Returns the ancestry chain of the entity given by getId(), one row per entity from that entity
 * up through each parent, with id, name and type name. getResultSet opens a session kept in a
 * field and loads the full child-to-parent id map and the full host name map. It walks the chain
 * in memory, then loads the entity-to-subtype map and writes the rows in chain order. The session
 * is closed in a finally block.
 */
package com.meldaro.uptime.vmware.globalscan;

import com.meldaro.uptime.base.display.report.EntitySubTypeMapLoader;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetVmwareHierarchyQuery extends SimpleDataServiceQuery {
    private Session session;

    @Override
    public DataServiceResultSet getResultSet() {
        session = SessionManager.getSession();
        try {
        Map<Long, Long> childToParentMap = getChildToParentIdMap();
        Map<Long, String> nameMap = getHostnameMap();
        List<Long> hierarchyIds = getHierarchy(childToParentMap);
        // The session is closed after createResultSet runs, since that method passes the same
        // session to the subtype loader.
        return createResultSet(nameMap, hierarchyIds);
        } finally {
            session.close();
        }
    }

    private Map<Long, Long> getChildToParentIdMap() {
        VmwareChildIdToParentIdMapLoader loader = new VmwareChildIdToParentIdMapLoader();
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    private Map<Long, String> getHostnameMap() {
        UptimeHostNameMapLoader hostLoader = new UptimeHostNameMapLoader();
        hostLoader.setConnectorFromSession(session);
        return hostLoader.execute();
    }

    /**
     * Starts at getId() and follows parent links until an id has no entry; the starting id is
     * always added first, even if it has no parent. Example: with the map {5→3, 3→1} and id 5, the
     * list is [5, 3, 1].
     */
    private List<Long> getHierarchy(Map<Long, Long> childToParentMap) {
        List<Long> hierarchyIds = new ArrayList<Long>();
        Long currentId = getId();
        do {
            hierarchyIds.add(currentId);
            currentId = childToParentMap.get(currentId);
        } while (currentId != null);
        return hierarchyIds;
    }


    /**
     * Rows run from the starting entity up to the topmost ancestor; an id missing from nameMap
     * leaves a null name cell.
     */
    private BasicDataServiceResultSet createResultSet(Map<Long, String> nameMap, List<Long> hierarchyIds) {
        EntitySubTypeMapLoader subTypeMapLoader = new EntitySubTypeMapLoader();
        subTypeMapLoader.setConnectorFromSession(session);
        Map<Long, Long> entityIdToSubtypeIdMap = subTypeMapLoader.execute();
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        for (Long hierarchyId : hierarchyIds) {
            result.makeNewRow();
            result.setValue("id", hierarchyId);
            result.setValue("name", nameMap.get(hierarchyId));
            Long subTypeId = entityIdToSubtypeIdMap.get(hierarchyId);
            String typeName = VmwareTypeToSubtypeIdRelationship.getTypeName(subTypeId);
            result.setValue("type", typeName);
        }
        return result;
    }

    @Override
    public String getName() {
        return "GET_VMWARE_HIERARCHY";
    }
}
