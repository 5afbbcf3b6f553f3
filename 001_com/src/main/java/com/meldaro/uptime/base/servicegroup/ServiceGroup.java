/*
 * Holds one service group's fields together with two paired views: host objects with their entity
 * ids, and master instances with their ids. setHostList, setMasterList, addHost, addMaster,
 * removeHost and removeMaster keep each list and its id set in step. setEntityIds, setMasterIds
 * and addMasterId change only the id set. Getters return the live collections, so changes made
 * through them bypass that pairing.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class ServiceGroup {

    private Long id;
    private String name;
    private String description;
    private List<UptimeHost> hostList = new ArrayList<UptimeHost>();
    private List<ErdcInstance> masterList = new ArrayList<ErdcInstance>();
    /**
     * Both timestamps start as the construction time until set.
     */
    private Date created = new Date();
    private Date modified = new Date();
    private Collection<Long> entityGroupIds = new HashSet<Long>();
    /**
     * AncestorServiceGroupsByEntityGroupLoader picks up a group linked to an ancestor entity group
     * only when this flag is true.
     */
    private boolean recursive = false;
    private Collection<Long> entityIds = new HashSet<Long>();
    private Collection<Long> masterIds = new HashSet<Long>();

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<UptimeHost> getHostList() {
        return hostList;
    }

    /**
     * Keeps the given list itself and rebuilds entityIds in place, so a collection earlier passed
     * to setEntityIds is cleared too.
     */
    public void setHostList(List<UptimeHost> hostList) {
        this.hostList = hostList;
        entityIds.clear();
        for (UptimeHost uptimeHost : hostList) {
            entityIds.add(uptimeHost.getHostId());
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<ErdcInstance> getMasterList() {
        return masterList;
    }

    public void setMasterList(List<ErdcInstance> masterList) {
        this.masterList = masterList;
        masterIds.clear();
        for (ErdcInstance master : masterList) {
            masterIds.add(master.getId());
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getModified() {
        return modified;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    /**
     * Builds a filtered copy instead of removing in place, so a list earlier handed in or returned
     * by getMasterList keeps the removed master.
     */
    public void removeMaster(Long masterId) {
        masterIds.remove(masterId);

        List<ErdcInstance> newMasterList = new ArrayList<ErdcInstance>();
        for (ErdcInstance master : masterList) {
            if (!master.getId().equals(masterId)) {
                newMasterList.add(master);
            }
        }
        this.masterList = newMasterList;
    }

    /**
     * Same approach as removeMaster: the id leaves the set and hostList is replaced by a filtered
     * copy.
     */
    public void removeHost(Long entityId) {
        entityIds.remove(entityId);

        List<UptimeHost> newEntityList = new ArrayList<UptimeHost>();
        for (UptimeHost entity : hostList) {
            if (!entity.getHostId().equals(entityId)) {
                newEntityList.add(entity);
            }
        }
        this.hostList = newEntityList;
    }

    public Collection<Long> getMasterIds() {
        return masterIds;
    }

    public Collection<Long> getEntityGroupIds() {
        return entityGroupIds;
    }

    public void setEntityGroupIds(Collection<Long> entityGroupIds) {
        this.entityGroupIds = entityGroupIds;
    }

    public boolean isRecursive() {
        return recursive;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    public Collection<Long> getEntityIds() {
        return entityIds;
    }

    /**
     * Returns the same collection as getEntityIds.
     */
    public Collection<Long> getHostIdList() {
        return entityIds;
    }

    public void setEntityIds(Collection<Long> entityIds) {
        this.entityIds = entityIds;
    }

    public void setMasterIds(Collection<Long> masterIds) {
        this.masterIds = masterIds;
    }

    /**
     * Adds only the id and leaves masterList as it is.
     */
    public void addMasterId(Long id) {
        masterIds.add(id);
    }

    public void addMaster(ErdcInstance master) {
        masterList.add(master);
        masterIds.add(master.getId());
    }

    public void addHost(final UptimeHost host) {
        hostList.add(host);
        entityIds.add(host.getHostId());
    }

    public void addEntityGroupId(Long entityGroupId) {
        entityGroupIds.add(entityGroupId);
    }

    public void removeEntityGroupId(Long currentEntityGroupId) {
        entityGroupIds.remove(currentEntityGroupId);
    }
}
