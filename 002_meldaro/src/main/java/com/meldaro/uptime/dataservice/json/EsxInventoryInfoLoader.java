/*
 * Builds one inventory record for each licensed virtual machine on a single ESX host system, whose
 * entity id is set through setHostSystemId. load fetches the host from the in-memory
 * VirtualCenterCollection and loads its virtual machines. It then gathers their entity ids and
 * VMware object ids, and uses them to batch-load entities, entity groups, ErdcBase records and
 * latest power-on log entries into maps keyed by id. buildResults joins each machine against those
 * maps with plain lookups, so every map must be filled before any record is built. The nested
 * InstanceCollectionMapLoader does each batch load as one "where column in (...)" query per table.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.entity.EntityTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupTable;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseTable;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.LatestEsxPowerOnMapLoader;
import com.meldaro.uptime.vmware.LicensedVirtualMachinesByHostSystemLoader;
import com.meldaro.uptime.vmware.UpdateLogEntry;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EsxInventoryInfoLoader extends Loader<List<EsxInventoryInfo>> {

    /**
     * Entity id of the host system to report on. It must be set before load, because getHostSystem
     * looks the host up by this value.
     */
    private Long hostSystemId;
    private Map<Long, EntityGroup> entityGroupMap;
    private Map<Long, ErdcBase> erdcBaseMap;
    private Map<Long, UptimeHost> entityMap;
    /**
     * Filled by getEntityIds from the machines. Repeated ids collapse in the set, so each entity
     * is queried only once.
     */
    private Set<Long> entityIds;
    private Set<Long> vmwareObjectIds;
    /**
     * Latest power-on log entry per VMware object id. A machine without an entry gets null here,
     * which getPowerOnState turns into a null last power-on date.
     */
    private Map<Long, UpdateLogEntry> powerOnMap;
    private HostSystem hostSystem;

    /**
     * The order of steps matters. getEntityIds fills entityIds and vmwareObjectIds, and
     * getEntityMap reads entityIds. The group and ErdcBase maps read both entityIds and entityMap,
     * and the power-on map reads vmwareObjectIds. All state lives in fields, so each call to load
     * overwrites the maps of the previous run.
     */
    @Override
    public List<EsxInventoryInfo> load(Session session) {
        hostSystem = getHostSystem();
        Collection<VirtualMachine> virtualMachines = getVirtualMachines(session, hostSystem);

        getEntityIds(virtualMachines);
        entityMap = getEntityMap(session);
        entityGroupMap = getEntityGroupMap(session);
        erdcBaseMap = getErdcBaseMap(session);
        powerOnMap = getPowerOnMap(session);

        return buildResults(virtualMachines);
    }

    /**
     * Hands the object ids gathered by getEntityIds to LatestEsxPowerOnMapLoader, so this must run
     * after that step.
     */
    private Map<Long, UpdateLogEntry> getPowerOnMap(Session session) {
        LatestEsxPowerOnMapLoader loader = new LatestEsxPowerOnMapLoader();
        loader.setVmwareOjbectIds(vmwareObjectIds);
        return loader.execute(session);
    }

    /**
     * Keeps the iteration order of the machine collection. A host with no licensed machines yields
     * an empty list.
     */
    private List<EsxInventoryInfo> buildResults(Collection<VirtualMachine> virtualMachines) {
        LinkedList<EsxInventoryInfo> inventoryInfoList = new LinkedList<>();
        for (VirtualMachine virtualMachine : virtualMachines) {
            EsxInventoryInfo oneResult = buildOneResult(virtualMachine);
            inventoryInfoList.add(oneResult);
        }
        return inventoryInfoList;
    }

    /**
     * Every record shares the same hostSystem instance, loaded at the start of load.
     */
    private EsxInventoryInfo buildOneResult(VirtualMachine virtualMachine) {
        EsxInventoryInfo info = new EsxInventoryInfo();
        info.setVirtualMachine(virtualMachine);
        info.setPowerState(getPowerState(virtualMachine));
        info.setEntityGroup(getEntityGroup(virtualMachine));
        info.setErdcBase(getErdcBase(virtualMachine));
        info.setDiscoveryDate(getDiscoveryDate(virtualMachine));
        info.setLastPowerOn(getPowerOnState(virtualMachine));
        info.setHostSystem(hostSystem);
        return info;
    }

    /**
     * Returns the timestamp of the latest power-on entry for the machine's VMware object id. It
     * returns null when the map holds no entry, as for a machine never seen powering on.
     */
    private Date getPowerOnState(VirtualMachine virtualMachine) {
        Long vmwareObjectId = virtualMachine.getVmwareObjectId();
        UpdateLogEntry updateLogEntry = powerOnMap.get(vmwareObjectId);
        if (isNeverPoweredOn(updateLogEntry)) {
            return null;
        }
        return updateLogEntry.getTimestamp();
    }

    private boolean isNeverPoweredOn(UpdateLogEntry updateLogEntry) {
        return updateLogEntry == null;
    }

    /**
     * The discovery date is the creation timestamp of the machine's entity row. This relies on
     * every machine's entity having been loaded into entityMap.
     */
    private Date getDiscoveryDate(VirtualMachine virtualMachine) {
        UptimeHost entity = entityMap.get(virtualMachine.getEntityId());
        return entity.getCreateTimestamp();
    }

    /**
     * Two-step lookup: machine to entity by entity id, then entity to ErdcBase by the entity's
     * ErdcBase id. It yields null when that base was not returned by the batch load.
     */
    private ErdcBase getErdcBase(VirtualMachine virtualMachine) {
        Long entityId = virtualMachine.getEntityId();
        UptimeHost entity = entityMap.get(entityId);
        Long erdcBaseId = entity.getErdcBaseId();
        return erdcBaseMap.get(erdcBaseId);
    }

    /**
     * Same two-step lookup as getErdcBase, but through the entity's group id into entityGroupMap.
     */
    private EntityGroup getEntityGroup(VirtualMachine virtualMachine) {
        Long entityId = virtualMachine.getEntityId();
        UptimeHost entity = entityMap.get(entityId);
        Long entityGroupId = entity.getEntityGroupId();
        return entityGroupMap.get(entityGroupId);
    }

    /**
     * Loads only the ErdcBase rows that the loaded entities refer to, keyed by their erdc_base_id
     * column.
     */
    private Map<Long, ErdcBase> getErdcBaseMap(Session session) {
        Set<Long> entityErdcBaseIds = getEntityErdcBaseIds(entityIds, entityMap);
        InstanceCollectionMapLoader<ErdcBase> loader = new InstanceCollectionMapLoader<>(new ErdcBaseTable());
        loader.setColumnName("erdc_base_id");
        loader.setItems(entityErdcBaseIds);
        return loader.execute(session);
    }

    /**
     * Reads each entity from entityMap, so getEntityMap must have run first. The set removes
     * duplicates, so many machines sharing one base cause one lookup.
     */
    private Set<Long> getEntityErdcBaseIds(Set<Long> entityIds, Map<Long, UptimeHost> entityMap) {
        Set<Long> erdcBaseIds = new HashSet<>();
        for (Long entityId : entityIds) {
            UptimeHost entity = entityMap.get(entityId);
            Long entityGroupId = entity.getErdcBaseId();
            erdcBaseIds.add(entityGroupId);
        }
        return erdcBaseIds;
    }

    /**
     * Loads only the groups that the machine entities belong to, keyed by entity_group_id.
     */
    private Map<Long, EntityGroup> getEntityGroupMap(Session session) {
        Set<Long> entityGroupIds = getEntityGroupIds(entityIds, entityMap);
        InstanceCollectionMapLoader<EntityGroup> loader = new InstanceCollectionMapLoader<>(
                new EntityGroupTable());
        loader.setColumnName("entity_group_id");
        loader.setItems(entityGroupIds);
        return loader.execute(session);
    }

    /**
     * With ten machines spread over two groups, this returns two ids, and the group query fetches
     * two rows.
     */
    private Set<Long> getEntityGroupIds(Set<Long> entityIds, Map<Long, UptimeHost> entityMap) {
        Set<Long> entityGroupIds = new HashSet<>();
        for (Long entityId : entityIds) {
            UptimeHost entity = entityMap.get(entityId);
            Long entityGroupId = entity.getEntityGroupId();
            entityGroupIds.add(entityGroupId);
        }
        return entityGroupIds;
    }

    /**
     * One query fetches every machine entity, keyed by entity_id.
     */
    private Map<Long, UptimeHost> getEntityMap(Session session) {
        InstanceCollectionMapLoader<UptimeHost> loader = new InstanceCollectionMapLoader<>(
                new EntityTable());
        loader.setColumnName("entity_id");
        loader.setItems(entityIds);
        return loader.execute(session);
    }

    /**
     * Fills both id sets in a single pass over the machines and returns nothing. The later loaders
     * read the fields.
     */
    private void getEntityIds(Collection<VirtualMachine> virtualMachines) {
        entityIds = new HashSet<>();
        vmwareObjectIds = new HashSet<>();
        for (VirtualMachine vm : virtualMachines) {
            entityIds.add(vm.getEntityId());
            vmwareObjectIds.add(vm.getVmwareObjectId());
        }
    }

    private VirtualMachinePowerState getPowerState(VirtualMachine virtualMachine) {
        VirtualMachineConfiguration configuration = virtualMachine.getConfiguration();
        return configuration.getPowerState();
    }

    /**
     * Asks LicensedVirtualMachinesByHostSystemLoader for the host's machines. The parameter is
     * cast back to HostSystem, so only a host system may be passed.
     */
    private Collection<VirtualMachine> getVirtualMachines(Session session, VmwareObject hostSystem) {
        LicensedVirtualMachinesByHostSystemLoader loader = new LicensedVirtualMachinesByHostSystemLoader();
        loader.setHostSystem((HostSystem) hostSystem);
        return loader.load(session);
    }

    /**
     * Looks the id up in the in-memory VirtualCenterCollection, not the database, and casts the
     * result. The id must therefore belong to a host system.
     */
    private HostSystem getHostSystem() {
        return (HostSystem) VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(hostSystemId);
    }

    public void setHostSystemId(Long hostSystemId) {
        this.hostSystemId = hostSystemId;
    }

    /**
     * Generic batch loader. Given a table's metadata, a key column and a collection of ids, it
     * selects the rows whose column is in that collection and returns them keyed by that column's
     * value.
     */
    private class InstanceCollectionMapLoader<T> extends InstanceLoader<Map<Long, T>> {

        private final TableMetaData<T> metaData;
        private String columnName;
        private Collection<Long> items;

        public InstanceCollectionMapLoader(TableMetaData metaData) {
            super(metaData);
            this.metaData = metaData;
        }

        /**
         * If two rows share a key, the later row replaces the earlier one in the map.
         */
        @Override
        protected Map<Long, T> buildResult(ResultSet resultSet) throws SQLException {
            Map<Long, T> result = new HashMap<>();
            while (resultSet.next()) {
                result.put(resultSet.getLong(columnName), buildOneObject(resultSet));
            }
            return result;
        }

        protected T buildOneObject(ResultSet rs) throws SQLException {
            return metaData.populateObject(rs);
        }

        /**
         * The ids reach the query only through the clause text built by SqlHelper.getInClauseFor,
         * which is why bindVariables binds nothing. columnName and items must be set before
         * execute.
         */
        @Override
        protected String getWhereClause() {
            return "where " + SqlHelper.getInClauseFor(columnName, items);
        }

        @Override
        protected void bindVariables(PreparedStatement stmt) throws SQLException {
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public void setItems(Collection<Long> items) {
            this.items = items;
        }
    }
}
