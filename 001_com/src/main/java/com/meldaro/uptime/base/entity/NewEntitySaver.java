/*
 * Persists a newly created host in one session, together with its group placement and related
 * records. Callers set the host, the dependent ERDC set and any optional extras through setters,
 * then call save. save resolves the entity group, optionally attaches an ERDC base found by class
 * name and saves the host. It then writes the net-flow registration, system configuration,
 * service-group membership and dependent instances, all of which use the host's id or the host
 * object after the host is saved. It finishes by re-saving every service group found as an
 * ancestor of the host's entity group.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationSaver;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseByClassToRunLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.netflow.NetFlowElement;
import com.meldaro.uptime.base.servicegroup.AncestorServiceGroupsByEntityGroupLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.base.servicegroup.ServiceGroupLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.MyInfrastructureEntityGroupLoader;

import java.util.Collection;
import java.util.Set;

public class NewEntitySaver extends Saver {

    private UptimeHost host;
    /**
     * Null means the host goes into the default group loaded by MyInfrastructureEntityGroupLoader.
     */
    private Long entityGroupId = null;
    /**
     * Optional; when null, no explicitly chosen service group receives the host.
     */
    private Long serviceGroupId = null;
    private SystemConfiguration systemConfiguration;
    /**
     * Must be set before save, because the loop iterates it directly and a null set fails there;
     * null elements inside it are skipped.
     */
    private Set<ErdcInstance> dependentErdcs;
    /**
     * Optional class name used to look up the host's ERDC base; when null, the host keeps whatever
     * base it already has.
     */
    private String definingErdcClassName;
    private boolean netFlowEnabled;

    public void setHost(UptimeHost host) {
        this.host = host;
    }

    public UptimeHost getHost() {
        return host;
    }

    public void setEntityGroupId(Long entityGroupId) {
        this.entityGroupId = entityGroupId;
    }

    @Override
    public void save(Session session) {

        EntityGroup entityGroup = getEntityGroup(session);

        if (definingErdcClassName != null) {
            ErdcBaseByClassToRunLoader loader = new ErdcBaseByClassToRunLoader();
            loader.setClassToRun(definingErdcClassName);
            host.setErdcBase(loader.load(session));
        }

        // The group link is set on both sides before the host is saved, so the saved host already
        // carries its group.
        entityGroup.addEntity(host);
        host.setEntityGroup(entityGroup);

        // The host is saved before the steps that follow, because they read host.getHostId() or
        // attach the host object.
        UptimeHostSaver entitySaver = new UptimeHostSaver();
        entitySaver.setSession(session);
        entitySaver.save(host);

        if (netFlowEnabled) {
            registerAsNetFlow(host.getHostId(), session);
        }

        if (systemConfiguration != null) {
            systemConfiguration.setEntityId(host.getHostId());
            SystemConfigurationSaver systemConfigSaver = new SystemConfigurationSaver();
            systemConfigSaver.setSystemConfiguration(systemConfiguration);
            systemConfigSaver.setHostId(host.getHostId());
            systemConfigSaver.save(session);
        }

        // The chosen service group is loaded, given the host and then written back through
        // ServiceGroupDeletingSaver.
        if (serviceGroupId != null) {
            ServiceGroupLoader groupLoader = new ServiceGroupLoader();
            groupLoader.setId(serviceGroupId);
            ServiceGroup group = groupLoader.load(session);
            group.addHost(host);
            ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
            saver.setSession(session);
            saver.setServiceGroup(group);
            saver.save();
        }

        // Each non-null dependent instance is bound to this host and saved with its current status
        // through NewInstanceSaver.
        for (ErdcInstance instance : dependentErdcs) {
            if (instance != null) {
                saveInstance(session, instance);
            }
        }

        // The group id is read from the host rather than from the entityGroupId field, which stays
        // null when the default group was used.
        updateAffectedServiceGroups(host.getEntityGroupId(), session);
    }

    /**
     * Registers the host for net flow by saving a NetFlowElement keyed by the host id through the
     * generic instance saver.
     */
    private void registerAsNetFlow(Long hostId, Session session) {
        NetFlowElement netFlowElement = new NetFlowElement();
        netFlowElement.setEntityId(hostId);
        InstanceSaverCollection.save(netFlowElement, session);
    }

    /**
     * A single ServiceGroupDeletingSaver is reused for every ancestor group, with its target
     * switched before each save; if no ancestors are found, nothing is written.
     */
    private void updateAffectedServiceGroups(Long entityGroupId, Session session) {
        AncestorServiceGroupsByEntityGroupLoader loader = new AncestorServiceGroupsByEntityGroupLoader();
        loader.setEntityGroupId(entityGroupId);
        Collection<ServiceGroup> serviceGroups = loader.load(session);
        ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
        saver.setSession(session);
        for (ServiceGroup serviceGroup : serviceGroups) {
            saver.setServiceGroup(serviceGroup);
            saver.save();
        }
    }

    /**
     * Loads the group by id when entityGroupId was given, and otherwise falls back to the default
     * group.
     */
    private EntityGroup getEntityGroup(Session session) {
        EntityGroup entityGroup = null;

        if (entityGroupId == null) {
            entityGroup = getDefaultEntityGroup(session);
        } else {
            EntityGroupLoader loader = new EntityGroupLoader();
            loader.setId(entityGroupId);
            entityGroup = loader.load(session);
        }

        return entityGroup;
    }

    /**
     * Each instance gets its own NewInstanceSaver bound to this host.
     */
    private void saveInstance(Session session, ErdcInstance instance) {
        NewInstanceSaver saver = new NewInstanceSaver();
        saver.setHost(host);
        saver.setInstance(instance);
        saver.save(session);
    }

    private EntityGroup getDefaultEntityGroup(Session session) {
        MyInfrastructureEntityGroupLoader loader = new MyInfrastructureEntityGroupLoader();
        return loader.load(session);
    }

    public void setServiceGroupId(Long serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }

    public void setSystemConfiguration(SystemConfiguration systemConfiguration) {
        this.systemConfiguration = systemConfiguration;
    }

    public void setDependentErdcs(Set<ErdcInstance> dependentErdcs) {
        this.dependentErdcs = dependentErdcs;
    }

    public void setDefiningErdcClassName(String erdcClassName) {
        this.definingErdcClassName = erdcClassName;
    }

    public void setNetFlowEnabled(boolean netFlowEnabled) {
        this.netFlowEnabled = netFlowEnabled;
    }
}
