/*
 * Seeds the entity_status table with one row for each entity that lacks one. Every entity from
 * EntityTable is first mapped by host id to its current ERDC state, with OK substituted when no
 * current status loads. The entity ids already in entity_status are then read, and only the other
 * map entries are inserted, so existing rows are never overwritten and a rerun adds only new
 * entities.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.EntityStatusTable;
import com.meldaro.uptime.base.entity.EntityTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.EntityCurrentStatusLoader;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This installer puts all entities in the entity_status table with the current ERDC status. 
 *
 */
public class EntityStatusInstaller extends Installer{

    @Override
    public void install(Session session) throws Exception {
        List<UptimeHost> allEntities = getAllEntities(session);
        Map<Long, ErdcSavedState> entityIdToStatus = getEntityIdToStatusMap(allEntities, session);
        saveEntityStatus(entityIdToStatus,session);
    }
    
    private void saveEntityStatus(Map<Long, ErdcSavedState> entityIdToStatus,
            Session session) {
        // Existing ids are read once, before any insert, and each lookup is a linear contains on
        // this list.
        List<Long> existingEntityStatuses = getExistingStatus(session);
        for(Map.Entry<Long, ErdcSavedState> entry : entityIdToStatus.entrySet() ){
            if(!isStatusAlreadyInTable(entry.getKey(),existingEntityStatuses)){
                saveOneEntry(entry,session);
            }
        }
    }

    private boolean isStatusAlreadyInTable(Long entityId,
            List<Long> existingErdcStatuses) {
        return existingErdcStatuses.contains(entityId);
    }

    private List<Long> getExistingStatus(Session session) {
        EntityIdFromEntityStatusTableListLoader loader = new EntityIdFromEntityStatusTableListLoader();
        return (List) loader.execute(session);
    }

    private void saveOneEntry(Map.Entry<Long, ErdcSavedState> entry, Session session) {
        EntityStatus newStatus = new EntityStatus(entry.getKey(),entry.getValue());
        // Each entry gets its own InsertOnlySaver over EntityStatusTable, pairing the entity id
        // with the chosen state.
        InsertOnlySaver<EntityStatus> saver = new InsertOnlySaver<EntityStatus>(new EntityStatusTable());
        saver.save(newStatus,session);
    }

    private Map<Long, ErdcSavedState> getEntityIdToStatusMap(
            List<UptimeHost> allEntities, Session session) {
        // Keyed by host id, so two entities with the same id would collapse to the state of the
        // last one.
        Map<Long , ErdcSavedState> entityIdToStatus = new HashMap<Long, ErdcSavedState>();
        for(UptimeHost entity : allEntities){
            Long entityId = entity.getHostId();
            ErdcCurrentStatus currentStatus = getCurretnEntityStatus(entityId,session);
            // Example: entities 1, 2 and 3, with no status for 1 and a row for 2 already in
            // entity_status; the map holds 1 as OK and 3 as its loaded state, and saveEntityStatus
            // inserts only 1 and 3.
            if(shouldForceStatusToOk(currentStatus)){
                entityIdToStatus.put(entityId,ErdcSavedState.OK);
            }else{
                entityIdToStatus.put(entityId, currentStatus.getCurrentState());
            }
        }
        return entityIdToStatus;
    }

    private ErdcCurrentStatus getCurretnEntityStatus(Long entityId,
            Session session) {
        EntityCurrentStatusLoader loader = new EntityCurrentStatusLoader();
        loader.setEntityId(entityId);
        return loader.load(session);
    }

    private boolean shouldForceStatusToOk(ErdcCurrentStatus currentStatus) {
        return currentStatus == null;
    }

    private List<UptimeHost> getAllEntities(Session session) {
        InstanceListLoader<UptimeHost> listLoader = new InstanceListLoader<UptimeHost>(new EntityTable());
        return listLoader.execute(session);
    }
    
    /**
     * Reads entity_id from every row of entity_status with no filter or bind variables; a SQL NULL
     * id would come back as 0 from getLong.
     */
    private static class EntityIdFromEntityStatusTableListLoader extends JdbcQuery<List<Long>>{

        @Override
        protected List<Long> buildResult(ResultSet rs) throws SQLException {
            List<Long> result = new ArrayList<Long>();
            while(rs.next()){
                result.add(rs.getLong("entity_id"));
            }
            return result;
        }

        @Override
        public String getSql() {
            return "select entity_id from entity_status";
        }
        
    }


    

}
