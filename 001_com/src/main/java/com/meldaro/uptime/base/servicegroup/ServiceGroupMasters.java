/*
 * Reconciles the master check instances stored for a service group with the master ids the
 * in-memory group currently holds, doing all reads and writes through the session given to the
 * constructor. promoteTemplatesToMasters loads the stored master ids and treats every group id not
 * yet stored as a template. It copies each template into a newly saved master and swaps the
 * template id for that master in the group. deleteStaleMasters does the reverse: each stored id
 * the group no longer lists loses its clone references, then its membership rows, then the
 * instance itself.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.base.erdc.Copy;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceMetaData;
import com.meldaro.uptime.base.erdc.instance.ErdcTargetType;
import com.meldaro.uptime.base.event.erdc.ErdcCurrentStatusSaver;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReference;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReferenceMetaData;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.ErdcInstanceSaver;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class ServiceGroupMasters {
    private Session session;

    public ServiceGroupMasters(Session session) {
        this.session = session;
    }

    public void promoteTemplatesToMasters(ServiceGroup serviceGroup) {
        Collection<Long> masterIds = getExistingMasterIds(serviceGroup);
        Collection<Long> masterCandidateIds = getMasterCandidateIds(serviceGroup, masterIds);

        for (Long templateId : masterCandidateIds) {
            ErdcInstance master = createMaster(templateId);
            replaceTemplateWithMaster(serviceGroup, templateId, master);
        }
    }

    /**
     * The master is added and then the template id is removed, so the group ends up holding the
     * new master in the template's place; the template instance itself is left in the database.
     */
    private void replaceTemplateWithMaster(ServiceGroup serviceGroup, Long templateId, ErdcInstance master) {
        serviceGroup.addMaster(master);
        serviceGroup.removeMaster(templateId);
    }

    /**
     * Set difference of stored ids minus the group's ids: stored {1, 2, 3} against group {2, 3, 7}
     * gives {1} to delete.
     */
    private Collection<Long> getMastersToDelete(ServiceGroup serviceGroup) {
        Collection<Long> existingMasterIds = getExistingMasterIds(serviceGroup);
        HashSet<Long> toDelete = new HashSet<Long>(existingMasterIds);
        toDelete.removeAll(serviceGroup.getMasterIds());
        return toDelete;
    }

    private Collection<Long> getExistingMasterIds(ServiceGroup serviceGroup) {
        ServiceGroupMasterIdsByGroupIdLoader loader = new ServiceGroupMasterIdsByGroupIdLoader();
        loader.setServiceGroupId(serviceGroup.getId());
        return loader.load(session);
    }

    /**
     * The group's ids minus the stored ids: with group {2, 3, 7} and stored {1, 2, 3}, only
     * template 7 becomes a candidate; the HashSet also drops any duplicate ids the group holds.
     */
    private Collection<Long> getMasterCandidateIds(ServiceGroup serviceGroup, Collection<Long> existingMasterIds) {
        Collection<Long> masterCandidates = new HashSet<Long>(serviceGroup.getMasterIds());
        masterCandidates.removeAll(existingMasterIds);
        return masterCandidates;
    }

    private ErdcInstance createMaster(Long templateId) {
        ErdcInstanceLoader loader = new ErdcInstanceLoader();
        loader.setErdcInstanceId(templateId);
        ErdcInstance template = loader.load(session);
        return createMaster(template);
    }

    /**
     * The copy's current status is saved first and the instance second, both through the shared
     * session.
     */
    private ErdcInstance createMaster(ErdcInstance template) {
        ErdcInstance master = createMasterFromTemplate(template);

        ErdcCurrentStatus currentStatus = master.getCurrentStatus();
        ErdcCurrentStatusSaver statusSaver = new ErdcCurrentStatusSaver();
        statusSaver.setSession(session);
        statusSaver.save(currentStatus);

        ErdcInstanceSaver saver = new ErdcInstanceSaver();
        saver.setSession(session);
        saver.save(master);

        return master;
    }

    private ErdcInstance createMasterFromTemplate(ErdcInstance template) {
        // No slim host is passed, and the name gets a suffix, so a template named "Ping" yields
        // "Ping (master)".
        ErdcInstance copy = Copy.createCopyFromInstanceAndSlimHost(template, null,
                template.getName() + " (master)");
        copy.setHostCheck(false);
        copy.setTargetType(ErdcTargetType.ServiceGroup);
        // The configuration from the instance copy is replaced with one made separately by
        // Copy.configuration from the template's configuration.
        ErdcConfiguration templateConfigCopy = Copy.configuration(template.getConfiguration());
        copy.setConfiguration(templateConfigCopy);
        return copy;
    }

    public void deleteStaleMasters(ServiceGroup serviceGroup) {
        Collection<Long> mastersToDelete = getMastersToDelete(serviceGroup);
        // Clone references are removed before the master they point to.
        for (Long masterId : mastersToDelete) {
            deleteClonesFrom(masterId);
            deleteMaster(masterId);
        }
    }

    private void deleteClonesFrom(Long masterId) {
        List<ServiceGroupCloneReference> clones = getAssociatedClones(masterId);
        deleteClones(clones);
    }

    private void deleteMaster(Long masterId) {
        // Rows in servicegroup_masters whose instance_id is this master go first, then the
        // instance.
        deleteMasterMemberships(masterId);
        deleteErdc(masterId);
    }

    private void deleteClones(List<ServiceGroupCloneReference> clones) {
        ServiceGroupCloneDeleter deleter = new ServiceGroupCloneDeleter();
        for (ServiceGroupCloneReference clone : clones) {
            deleter.setCloneReference(clone);
            deleter.delete(session);
        }
    }

    /**
     * Finds clone references whose master_id column equals the given master id.
     */
    private List<ServiceGroupCloneReference> getAssociatedClones(Long masterId) {
        CascadingLoader<ServiceGroupCloneReference> loader =
                new CascadingLoader<ServiceGroupCloneReference>(new ServiceGroupCloneReferenceMetaData());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("master_id");
        loader.setDependentId(masterId);
        return loader.execute();
    }

    private void deleteErdc(Long erdcId) {
        // The deleter gets a slim instance loaded by id through ErdcInstanceMetaData, not a fully
        // populated one.
        ErdcInstance instance = getSlimErdc(erdcId);
        ErdcInstanceDeleter deleter = new ErdcInstanceDeleter();
        deleter.setErdcInstance(instance);
        deleter.setSession(session);
        deleter.delete();
    }

    private void deleteMasterMemberships(Long masterId) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable("servicegroup_masters");
        deleter.setDependentColumn("instance_id");
        deleter.setDependentId(masterId);
        deleter.execute();
    }

    private ErdcInstance getSlimErdc(Long erdcId) {
        InstanceLoader<ErdcInstance> slimErdcLoader =
                new InstanceLoader<ErdcInstance>(new ErdcInstanceMetaData());
        slimErdcLoader.setConnectorFromSession(session);
        slimErdcLoader.setId(erdcId);
        return slimErdcLoader.execute();
    }

}
