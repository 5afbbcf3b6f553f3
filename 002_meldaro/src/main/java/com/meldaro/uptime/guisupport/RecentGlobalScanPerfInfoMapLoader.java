/*
 * Gathers one current GlobalScanPerfInfo per entity for the given hosts, keyed by entity id. load
 * first maps entity ids to VMware object ids and loads check intervals, then loads the latest
 * agent sample for every entity. That filtered agent map is handed to the host-system and
 * virtual-machine loaders so they can lay agent figures over their rows. Virtual-center,
 * host-system and virtual-machine results are merged, and any entity still missing is filled from
 * the agent samples. Each source map passes through filterSamplesToRecentOnly before merging.
 */
package com.meldaro.uptime.guisupport;

import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.report.vsphere.VmwareObjectByEntityIdSlimListLoader;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.performance.statistics.GlobalScanPerfInfo;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loader for the most recent samples from entities. Will load the recent ERDC sample from any entities given. Will also
 * load recent VMWare samples from VMWare entities.
 * <p/>
 * Outside EMS mode, samples older than twice the entity's performance check interval are dropped.
 */
public class RecentGlobalScanPerfInfoMapLoader extends Loader<Map<Long, GlobalScanPerfInfo>> {

    private final List<UptimeHost> entitiesToShow;
    /**
     * A Guava transform view over entitiesToShow, so it reads entity ids from that list each time
     * it is iterated.
     */
    private final Collection<Long> entityIds;

    public RecentGlobalScanPerfInfoMapLoader(List<UptimeHost> entities) {
        this.entitiesToShow = entities;
        this.entityIds = Collections2.transform(entitiesToShow, UptimeHost.ExtractEntityIds);
    }

    private boolean isEmsEnabled() {
        return Uptime.getConfiguration().getEmsConfig().isEnabled();
    }

    private Map<Long, GlobalScanPerfInfo> filterSamplesToRecentOnly(Map<Long, GlobalScanPerfInfo> samples, Map<Long, Long> checkIntervalMap) {
        // With EMS enabled the check-interval map is null, so returning here before the loop also
        // keeps that map from being read.
        if (isEmsEnabled() || samples.isEmpty()) {
            return samples;
        }
        Map<Long, GlobalScanPerfInfo> result = Maps.newHashMap();

        Date now = new Date();

        for (Map.Entry<Long, GlobalScanPerfInfo> entityIdToPerfInfo : samples.entrySet()) {
            Long entityId = entityIdToPerfInfo.getKey();
            GlobalScanPerfInfo perfInfo = entityIdToPerfInfo.getValue();

            Date sampleTime = perfInfo.getSampleTime();
            Long checkIntervalInSeconds = checkIntervalMap.get(entityId);

            // Samples that fail the age test are left out of the result entirely.
            if (sampleIsRecent(checkIntervalInSeconds, sampleTime, now)) {
                result.put(entityId, perfInfo);
            }
        }
        return result;
    }

    @Override
    public Map<Long, GlobalScanPerfInfo> load(Session session) {
        Map<Long, Long> entityIdToVmwareObjectId = getEntityIdToVmwareIdMap(session);
        Map<Long, Long> checkIntervalMap = loadCheckIntervalsMap(session);
        // The agent map is loaded and filtered first because the host-system and virtual-machine
        // loaders below read it to inject agent data into their rows.
        Map<Long, GlobalScanPerfInfo> allEntityPerfInfo = filterSamplesToRecentOnly(getEntityPerfInfo(session), checkIntervalMap);
        Map<Long, GlobalScanPerfInfo> virtualCenterPerfInfo = filterSamplesToRecentOnly(getVirtualCenterPerfInfo(entityIdToVmwareObjectId, session), checkIntervalMap);
        Map<Long, GlobalScanPerfInfo> hostSystemPerfInfo = filterSamplesToRecentOnly(getHostSystemPerfInfo(allEntityPerfInfo, entityIdToVmwareObjectId, session), checkIntervalMap);
        Map<Long, GlobalScanPerfInfo> virtualMachinePerfInfo = filterSamplesToRecentOnly(getVirtualMachinePerfInfo(allEntityPerfInfo, entityIdToVmwareObjectId, session), checkIntervalMap);

        Map<Long, GlobalScanPerfInfo> latestPerfInfo = Maps.newHashMap();
        // Put order settles clashes on the same entity id: virtual-machine entries overwrite
        // host-system ones, which overwrite virtual-center ones.
        latestPerfInfo.putAll(virtualCenterPerfInfo);
        latestPerfInfo.putAll(hostSystemPerfInfo);
        latestPerfInfo.putAll(virtualMachinePerfInfo);

        // Whichever entities we didn't load are ERDC entities only
        Map<Long, GlobalScanPerfInfo> nonVmwarePerfInfo = Maps.filterKeys(allEntityPerfInfo, Predicates.not(Predicates.in(latestPerfInfo.keySet())));
        // Entries come from a filtered view, so only entity ids absent from all three VMware maps
        // are added, and no VMware entry is replaced.
        latestPerfInfo.putAll(nonVmwarePerfInfo);

        return latestPerfInfo;
    }

    private Map<Long, GlobalScanPerfInfo> getVirtualMachinePerfInfo(Map<Long, GlobalScanPerfInfo> allEntityPerfInfo, Map<Long, Long> entityIdToVmwareObjectId, Session session) {
        Set<Long> virtualMachineIds = getVirtualMachineIds(entityIdToVmwareObjectId);
        LatestVirtualMachineGlobalScanPerfInfoLoader loader = new LatestVirtualMachineGlobalScanPerfInfoLoader();
        loader.setVmwareObjectIds(virtualMachineIds);
        loader.setEntityPerfInfoMap(allEntityPerfInfo);
        return loader.execute(session);
    }

    private Map<Long, GlobalScanPerfInfo> getHostSystemPerfInfo(Map<Long, GlobalScanPerfInfo> allEntityPerfInfo, Map<Long, Long> entityIdToVmwareObjectId, Session session) {
        Set<Long> hostSystemsToLoad = getHostSystemIds(entityIdToVmwareObjectId);
        LatestHostSystemGlobalScanPerfInfoLoader loader = new LatestHostSystemGlobalScanPerfInfoLoader();
        loader.setVmwareObjectIds(hostSystemsToLoad);
        loader.setEntityPerfInfoMap(allEntityPerfInfo);
        return loader.execute(session);
    }

    private Set<Long> getHostSystemIds(Map<Long, Long> entityIdToVmwareObjectId) {
        return getVmwareObjectIdsOfType(EntitySubTypes.SubType.HostSystem, entityIdToVmwareObjectId);
    }

    private Set<Long> getVirtualMachineIds(Map<Long, Long> entityIdToVmwareObjectId) {
        return getVmwareObjectIdsOfType(EntitySubTypes.SubType.VirtualMachine, entityIdToVmwareObjectId);
    }

    private Map<Long, GlobalScanPerfInfo> getVirtualCenterPerfInfo(Map<Long, Long> entityIdToVmwareObjectId, Session session) {
        // Virtual centers get no agent map, so their rows carry only VMware data.
        LatestVirtualCenterGlobalScanPerfInfoLoader loader = new LatestVirtualCenterGlobalScanPerfInfoLoader();
        Set<Long> virtualCenterIds = getVirtualCenterIds(entityIdToVmwareObjectId);
        loader.setVmwareObjectIds(virtualCenterIds);
        return loader.execute(session);
    }

    private Map<Long, Long> getEntityIdToVmwareIdMap(Session session) {
        VmwareObjectByEntityIdSlimListLoader loader = new VmwareObjectByEntityIdSlimListLoader();
        loader.setEntityIds(entityIds);
        List<VmwareObject> vmwareObjects = loader.execute(session);

        // Presized to the object count; if two objects report the same entity id, the later one in
        // the list wins.
        Map<Long, Long> entityToVmware = Maps.newHashMapWithExpectedSize(vmwareObjects.size());

        for (VmwareObject vmwareObject : vmwareObjects) {
            entityToVmware.put(vmwareObject.getEntityId(), vmwareObject.getVmwareObjectId());
        }

        return entityToVmware;
    }

    private Set<Long> getVirtualCenterIds(Map<Long, Long> entityIdToVmwareObjectId) {
        return getVmwareObjectIdsOfType(EntitySubTypes.SubType.VirtualCenter, entityIdToVmwareObjectId);
    }

    private Set<Long> getVmwareObjectIdsOfType(EntitySubTypes.SubType desiredType, Map<Long, Long> entityIdToVmwareObjectId) {
        Set<Long> vmwareObjectIds = Sets.newHashSet();

        // Matches on the entity's subtype and looks up its VMware object id; an entity of the
        // desired type with no mapping adds null to the set.
        for (UptimeHost entity : entitiesToShow) {
            EntitySubTypes.SubType subType = entity.getSubType();
            if (desiredType.equals(subType)) {
                Long virtualCenterId = entityIdToVmwareObjectId.get(entity.getHostId());
                vmwareObjectIds.add(virtualCenterId);
            }
        }
        return vmwareObjectIds;
    }

    private Map<Long, GlobalScanPerfInfo> getEntityPerfInfo(Session session) {
        // Queried for every entity id, VMware or not, so it also supplies the fallback for
        // non-VMware entities.
        LatestSampleMapLoader loader = new LatestSampleMapLoader();
        loader.setEntityIds(entityIds);
        return loader.execute(session);
    }

    private Map<Long, Long> loadCheckIntervalsMap(Session session) {
        if (isEmsEnabled()) {
            // Null stands for no filtering; filterSamplesToRecentOnly returns before reading the
            // map in EMS mode.
            return null;
        }

        EntityIdToPerformanceCheckIntervalMapLoader loader = new EntityIdToPerformanceCheckIntervalMapLoader();
        loader.setEntityIds(entityIds);
        return loader.execute(session);
    }

    /**
     * A sample counts as recent when it is strictly younger than two check intervals. With a 300
     * second interval the limit is 600000 ms: a sample 540000 ms old is kept, and one exactly
     * 600000 ms old is dropped.
     */
    private boolean sampleIsRecent(Long checkIntervalInSeconds, Date sampleTime, Date now) {
        long elapsedTimeSinceRun = now.getTime() - sampleTime.getTime();
        long checkIntervalInMillis = checkIntervalInSeconds * 1000L;

        return elapsedTimeSinceRun < (2 * checkIntervalInMillis);
    }
}
