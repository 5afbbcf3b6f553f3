/*
 * Deletes a batch of instances together with the rows that point at them. Service-group links are
 * undone first, one instance at a time: the master link is saved away, then association rows are
 * deleted. After that the membership, maintenance and transition-log rows are deleted by instance
 * id in bulk, then the instance rows themselves. Configurations reported as orphaned and the
 * instances' status-retention rows follow. The session and BulkDeleter are shared by every step.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.meldaro.uptime.base.erdc.ErdcConfigurationBulkDeleter;
import com.meldaro.uptime.base.erdc.OrphanErdcConfigurationIdLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupAssociationDeleter;
import com.meldaro.uptime.base.servicegroup.ServiceGroupByMasterIdLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociation;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociationByErdcIdLoader;
import com.meldaro.uptime.database.BulkDeleter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TableColumn;

import java.util.Collection;
import java.util.Set;

/**
 * Utility class for deleting Erdc instances, together with their references, in bulk.
 */
public class ErdcInstanceBulkDeleter {
    /**
     * Shared by every loader, saver and deleter this class creates, so all steps run against one
     * session.
     */
    private final Session session;
    private final BulkDeleter deleter;

    public ErdcInstanceBulkDeleter(Session session) {
        this.session = session;
        this.deleter = new BulkDeleter(session);
    }

    /**
     * Rows that reference an instance id are removed before deleteErdcInstances removes the
     * instances. Status ids are taken from the in-memory objects, so their rows can still be
     * deleted last. An empty collection runs every step with no ids, but the orphan-configuration
     * cleanup still queries and deletes.
     */
    public void delete(Collection<ErdcInstance> instances) {
        // Copies the lazy transform once so every bulk step sees the same ids.
        // ImmutableList.copyOf throws on a null element, so every instance must already have an
        // id.
        Collection<Long> instanceIds = ImmutableList.copyOf(Iterables.transform(instances, ErdcInstance.ConvertToId));
        
        // Takes the instance out of its service group as master before
        // deleteDetachedErdcFromServiceGroup removes its association rows.
        detachFromServiceGroup(instances);
        deleteDetachedErdcFromServiceGroup(instances);
        detachFromApplication(instanceIds);
        detachFromSlas(instanceIds);
        detachFromMaintenance(instanceIds);
        deleteStatusTransitionReference(instanceIds);
        deleteErdcInstances(instanceIds);
        // The configuration ids come from the loader's own query over the session, not from the
        // instances given. The query runs after the instance rows are gone.
        deleteOrphanConfigurations();
        deleteCurrentStatus(instances);
    }

    /**
     * Loads, per instance, every service-group association by erdc id and deletes each one through
     * its own deleter.
     */
    private void deleteDetachedErdcFromServiceGroup(Collection<ErdcInstance> instances) {
		for (ErdcInstance instance : instances) 
		{
			ServiceGroupAssociationByErdcIdLoader loader = new ServiceGroupAssociationByErdcIdLoader();
			loader.setConnectorFromSession(session);
			loader.setErdcId(instance.getId());
			Set<ServiceGroupAssociation> associations = loader.execute();
			for(ServiceGroupAssociation association : associations)
			{
				ServiceGroupAssociationDeleter deleter = new ServiceGroupAssociationDeleter();
				deleter.setAssociation(association);
				deleter.delete(session);
			}
		}
	}

	/**
	 * Instances with no service group naming them as master are skipped. Otherwise the master id
	 * is removed and the changed group is saved through ServiceGroupDeletingSaver.
	 */
	private void detachFromServiceGroup(Collection<ErdcInstance> instances) {
    	for (ErdcInstance instance : instances) 
    	{
        	ServiceGroup serviceGroup = getAssociatedServiceGroup(instance);
        	if (serviceGroup == null) 
        	{
        		continue;
        	}
        	// remove the master by Id from the servicegroup
        	serviceGroup.removeMaster(instance.getId());
        	// save the servicegroup.
			ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
			saver.setSession(session);
			saver.setServiceGroup(serviceGroup);
        	saver.save();
    	}
	}
    
    /**
     * Returns null when no service group has this instance as master, which detachFromServiceGroup
     * treats as nothing to do.
     */
    private ServiceGroup getAssociatedServiceGroup(ErdcInstance instance) {
		ServiceGroupByMasterIdLoader loader = new ServiceGroupByMasterIdLoader();
		loader.setConnectorFromSession(session);
		loader.setMasterId(instance.getId());
		return loader.execute();
	}

	private void deleteErdcInstances(Collection<Long> instanceIds) {
        deleter.delete(instanceIds, new TableColumn("erdc_instance", "erdc_instance_id"));
    }

    private void deleteCurrentStatus(Collection<ErdcInstance> instances) {
        Collection<Long> currentStatusIds = getErdcStatusIds(instances);
        deleter.delete(currentStatusIds, new TableColumn("erdc_status_retention", "erdc_status_retention_id"));
    }

    /**
     * Instances that never received a status id are filtered out before copying.
     * ImmutableList.copyOf would throw on a null element.
     */
    private Collection<Long> getErdcStatusIds(Collection<ErdcInstance> instances) {
        Iterable<Long> statusIdsIterator = Iterables.transform(instances, ErdcInstance.ConvertToErdcCurrentStatusId);
        return ImmutableList.copyOf(Iterables.filter(statusIdsIterator, Predicates.notNull()));
    }

    private void deleteOrphanConfigurations() {
        OrphanErdcConfigurationIdLoader loader = new OrphanErdcConfigurationIdLoader();
        Collection<Long> configurationIds = loader.execute(session);
        ErdcConfigurationBulkDeleter configDeleter = new ErdcConfigurationBulkDeleter(session);
        configDeleter.delete(configurationIds);
    }

    /**
     * Removes transition-log rows keyed by instance id, one of the references cleared before the
     * instance rows.
     */
    private void deleteStatusTransitionReference(Collection<Long> instanceIds) {
        deleter.delete(instanceIds, new TableColumn("erdc_status_transition_log", "erdc_instance_id"));
    }

    private void detachFromApplication(Collection<Long> instanceIds) {
        deleter.delete(instanceIds, new TableColumn("application_erdc_membership", "erdc_instance_id"));
    }

    private void detachFromSlas(Collection<Long> instanceIds) {
        deleter.delete(instanceIds, new TableColumn("slo_membership", "erdc_instance_id"));
    }

    private void detachFromMaintenance(Collection<Long> instanceIds) {
        deleter.delete(instanceIds, new TableColumn("erdc_instance_maintenance", "erdc_instance_id"));
    }
}
