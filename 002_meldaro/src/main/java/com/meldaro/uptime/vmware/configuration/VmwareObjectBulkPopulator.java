/*
 * Fills in everything a batch of VMware objects needs after loading, in three passes: attach each
 * object's Uptime host entity, load type-specific configuration, then attach vCenter settings.
 * Entity lookup and configuration loading are done for the whole batch rather than per object, by
 * splitting the collection with a class filter and handing each subset to that type's bulk
 * populator. Virtual center settings are the exception and are loaded one object at a time.
 */
package com.meldaro.uptime.vmware.configuration;

import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimByEntityIdsListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.Cluster;
import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.Folder;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.ResourcePool;
import com.meldaro.uptime.vmware.VirtualApp;
import com.meldaro.uptime.vmware.VirtualAppBulkConfigurationPopulator;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterSettings;
import com.meldaro.uptime.vmware.VirtualCenterSettingsLoader;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.hostsystem.HostSystemBulkConfigurationPopulator;
import com.meldaro.uptime.vmware.configuration.virtualmachine.VirtualMachineBulkConfigurationPopulator;
import com.meldaro.uptime.vmware.filter.ClassFilter;
import com.meldaro.uptime.vmware.filter.VmwareObjectFilterHelper;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class VmwareObjectBulkPopulator {

    public void populate(VmwareObject vmwareObject, Session session) {
        // Wraps a single object in a one-element list so it goes through the same batch path.
        populate(Arrays.asList(vmwareObject), session);
    }

    public void populate(Collection<? extends VmwareObject> vmwareObjects, Session session) {

        populateEntities(vmwareObjects, session);

        populateVmwareObjectConfigurations(vmwareObjects, session);

        populateVirtualCenterSettings(vmwareObjects, session);
    }

    private void populateEntities(Collection<? extends VmwareObject> vmwareObjects, Session session) {

        Map<Long, UptimeHost> entityIdToEntitiesMap = getEntityIdsToEntitiesMap(vmwareObjects, session);

        for (VmwareObject vmwareObject : vmwareObjects) {

            Long entityId = vmwareObject.getEntityId();

            // Objects without an entity id are left as they are; objects whose id was not among
            // the loaded entities get a null host, since the map lookup returns null.
            if (entityId != null) {
                UptimeHost uptimeHost = entityIdToEntitiesMap.get(entityId);
                vmwareObject.setUptimeHost(uptimeHost);
            }
        }
    }

    private Map<Long, UptimeHost> getEntityIdsToEntitiesMap(Collection<? extends VmwareObject> vmwareObjects,
            Session session) {
        List<UptimeHost> entities = getSlimEntities(vmwareObjects, session);
        // Indexes the loaded hosts by entity id; Guava's uniqueIndex throws
        // IllegalArgumentException if two hosts share an id, so the loader must return each entity
        // at most once.
        return Maps.uniqueIndex(entities, UptimeHost.ExtractEntityIds);
    }

    private List<UptimeHost> getSlimEntities(Collection<? extends VmwareObject> vmwareObjects, Session session) {
        UptimeHostSlimByEntityIdsListLoader loader = new UptimeHostSlimByEntityIdsListLoader();
        // All entity ids are collected up front so the hosts load in one query instead of one per
        // object.
        Collection<Long> entityIds = getEntityIds(vmwareObjects);
        loader.setEntityIds(entityIds);
        return loader.execute(session);
    }

    private Collection<Long> getEntityIds(Collection<? extends VmwareObject> vmwareObjects) {
        Iterable<Long> entityIdsIterable = Iterables.transform(vmwareObjects, VmwareObject.ConvertToEntityId);
        // Null ids are filtered out before copying because ImmutableList.copyOf rejects null
        // elements; duplicate ids are kept. For objects with ids 5, null and 7 the list is [5, 7].
        return ImmutableList.copyOf(Iterables.filter(entityIdsIterable, Predicates.notNull()));
    }

    /**
     * Each call extracts the objects of one class and passes them to the matching populator for
     * that class.
     */
    private void populateVmwareObjectConfigurations(Collection<? extends VmwareObject> vmwareObjects, Session session) {
        populateVirtualMachineConfigurations(vmwareObjects, session);

        populateHostSystemConfigurations(vmwareObjects, session);

        populateResourcePoolConfigurations(vmwareObjects, session);

        populateVirtualAppConfiguration(vmwareObjects, session);

        populateComputeResourceConfigurations(vmwareObjects, session);

        populateFolderContents(vmwareObjects, session);
    }

    private void populateVirtualMachineConfigurations(Collection<? extends VmwareObject> vmwareObjects, Session session) {
        VirtualMachineBulkConfigurationPopulator populator = new VirtualMachineBulkConfigurationPopulator();
        populator.populate(extract(vmwareObjects, VirtualMachine.class), session);
    }

    private void populateHostSystemConfigurations(Collection<? extends VmwareObject> vmwareObjects, Session session) {
        HostSystemBulkConfigurationPopulator populator = new HostSystemBulkConfigurationPopulator();
        populator.populate(extract(vmwareObjects, HostSystem.class), session);
    }

    private void populateResourcePoolConfigurations(Collection<? extends VmwareObject> vmwareObjects, Session session) {
        ResourcePoolBulkConfigurationPopulator populator = new ResourcePoolBulkConfigurationPopulator();
        populator.populate(extract(vmwareObjects, ResourcePool.class), session);
    }

    private void populateVirtualAppConfiguration(Collection<? extends VmwareObject> vmwareObjects, Session session) {
        VirtualAppBulkConfigurationPopulator populator = new VirtualAppBulkConfigurationPopulator();
        populator.populate(extract(vmwareObjects, VirtualApp.class), session);
    }

    private void populateComputeResourceConfigurations(Collection<? extends VmwareObject> vmwareObjects, Session session) {
        // The filtered collection must be mutable, because Cluster objects are appended to it so
        // clusters go through the compute resource populator too.
        Collection<ComputeResource> computeResources = extract(vmwareObjects, ComputeResource.class);
        computeResources.addAll(extract(vmwareObjects, Cluster.class));

        ComputeResourceBulkConfigurationPopulator populator = new ComputeResourceBulkConfigurationPopulator();
        populator.populate(computeResources, session);
    }

    private void populateFolderContents(Collection<? extends VmwareObject> vmwareObjects, Session session) {
        FolderBulkConfigurationPopulator populator = new FolderBulkConfigurationPopulator();
        populator.populate(extract(vmwareObjects, Folder.class), session);
    }

    private void populateVirtualCenterSettings(Collection<? extends VmwareObject> vmwareObjects, Session session) {
        Collection<VirtualCenter> virtualCenters = extract(vmwareObjects, VirtualCenter.class);

        // Unlike the other passes, settings are loaded with a separate query for each virtual
        // center in the batch.
        for (VirtualCenter virtualCenter : virtualCenters) {
            VirtualCenterSettingsLoader loader = new VirtualCenterSettingsLoader();
            loader.setVirtualCenterId(virtualCenter.getVmwareObjectId());
            VirtualCenterSettings settings = loader.load(session);

            virtualCenter.setSettings(settings);
        }
    }

    /**
     * Returns the objects accepted by a ClassFilter for the given class, typed as that class so
     * each populator gets the collection it expects.
     */
    private <T extends VmwareObject> Collection<T> extract(Collection<? extends VmwareObject> vmwareObjects, Class<T> klass) {
        return VmwareObjectFilterHelper.filter(vmwareObjects, new ClassFilter<T>(klass));
    }
}
