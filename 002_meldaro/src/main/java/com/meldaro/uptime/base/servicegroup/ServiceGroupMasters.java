/*
 * Keeps a service group's stored masters in line with the master ids held on the group object, and
 * runs every read, save and delete through one session. Both public methods start by loading the
 * ids already stored in the master membership table and comparing them with the group's current
 * ids. promoteTemplatesToMasters copies each listed id that isn't stored yet into a new saved
 * master instance, then swaps ids on the group. deleteStaleMasters removes each stored master the
 * group no longer lists: first its clones, then its membership rows, then the instance itself.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.base.erdc.Copy;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceTable;
import com.meldaro.uptime.base.erdc.instance.ErdcTargetType;
import com.meldaro.uptime.base.event.erdc.ErdcCurrentStatusSaver;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReference;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneTable;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.ErdcInstanceSaver;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class ServiceGroupMasters {

    private final Session session;

    public ServiceGroupMasters(Session session) {
        this.session = session;
    }

    /**
     * Replace the group's master ids that are not yet stored as masters (templates) with newly created "master"
     * copies of them.
     */
    public void promoteTemplatesToMasters(ServiceGroup serviceGroup) {
        // Example: the group lists {5, 9} and the table stores {9}. Only 5 is a candidate, so one
        // master is copied from instance 5, and 5 is replaced by that master on the group.
        Collection<Long> masterIds = getExistingMasterIds(serviceGroup);
        Collection<Long> masterCandidateIds = getMasterCandidateIds(serviceGroup, masterIds);
        // The candidate set is a separate copy built before the loop, so changing the group's
        // master list inside the loop neither alters which ids are promoted nor disturbs the
        // iteration.
        for (Long templateId : masterCandidateIds) {
            ErdcInstance master = createMaster(templateId);
            replaceTemplateWithMaster(serviceGroup, templateId, master);
        }
    }

    private void replaceTemplateWithMaster(ServiceGroup serviceGroup, Long templateId, ErdcInstance master) {
        // Only the in-memory group changes here; this method writes nothing to the database.
        serviceGroup.addMaster(master);
        serviceGroup.removeMaster(templateId);
    }

    private Collection<Long> getMastersToDelete(ServiceGroup serviceGroup) {
        Collection<Long> existingMasterIds = getExistingMasterIds(serviceGroup);
        // The loaded ids are copied into a set owned by this method. The result is the stored ids
        // minus the group's current ids: stored {3, 7} and group {7, 12} give {3}.
        HashSet<Long> toDelete = new HashSet<Long>(existingMasterIds);
        toDelete.removeAll(serviceGroup.getMasterIds());
        return toDelete;
    }

    private Collection<Long> getExistingMasterIds(ServiceGroup serviceGroup) {
        ServiceGroupMasterIdsByGroupIdLoader loader = new ServiceGroupMasterIdsByGroupIdLoader();
        loader.setServiceGroupId(serviceGroup.getId());
        return loader.load(session);
    }

    private Collection<Long> getMasterCandidateIds(ServiceGroup serviceGroup, Collection<Long> existingMasterIds) {
        // Copying keeps removeAll from changing the group's own list. The result is the group ids
        // minus the stored ids.
        Collection<Long> masterCandidates = new HashSet<Long>(serviceGroup.getMasterIds());
        masterCandidates.removeAll(existingMasterIds);
        return masterCandidates;
    }

    private ErdcInstance createMaster(Long templateId) {
        // The template is loaded in full through ErdcInstanceLoader because its name and
        // configuration are copied; deletion only needs the slim rows.
        ErdcInstanceLoader loader = new ErdcInstanceLoader();
        loader.setErdcInstanceId(templateId);
        ErdcInstance template = loader.load(session);
        return createMaster(template);
    }

    private ErdcInstance createMaster(ErdcInstance template) {
        ErdcInstance master = createMasterFromTemplate(template);
        // The new master's current status is saved on its own, before the instance, and both saves
        // use this class's session.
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
        // Example: a template named "Disk" yields a master named "Disk (master)".
        ErdcInstance copy = Copy.createCopyFromInstance(template, template.getName() + " (master)");
        copy.setHostCheck(false);
        copy.setTargetType(ErdcTargetType.ServiceGroup);
        // The master receives the configuration returned by Copy.configuration for the template's
        // configuration, replacing whatever createCopyFromInstance set.
        ErdcConfiguration templateConfigCopy = Copy.configuration(template.getConfiguration());
        copy.setConfiguration(templateConfigCopy);
        return copy;
    }

    /**
     * Delete all masters that are no longer needed.
     */
    public void deleteStaleMasters(ServiceGroup serviceGroup) {
        // The stale set is computed once, before any deletion, so removing rows inside the loop
        // doesn't change the ids being iterated. An empty set deletes nothing.
        Collection<Long> mastersToDelete = getMastersToDelete(serviceGroup);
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
        // The membership table has a foreign key to the instance table, so membership rows are
        // removed before the instance is deleted.
        deleteMasterMemberships(masterId);
        deleteErdc(masterId);
    }

    private void deleteClones(List<ServiceGroupCloneReference> clones) {
        // One deleter is reused, and its clone reference is reset before each delete.
        ServiceGroupCloneDeleter deleter = new ServiceGroupCloneDeleter();
        for (ServiceGroupCloneReference clone : clones) {
            deleter.setCloneReference(clone);
            deleter.delete(session);
        }
    }

    private List<ServiceGroupCloneReference> getAssociatedClones(Long masterId) {
        CascadingLoader<ServiceGroupCloneReference> loader = new CascadingLoader<ServiceGroupCloneReference>(
                new ServiceGroupCloneTable());
        loader.setConnectorFromSession(session);
        // Selects the clone references whose master_id equals the master being removed. An empty
        // list means nothing is deleted.
        loader.setDependentColumn("master_id");
        loader.setDependentId(masterId);
        return loader.execute();
    }

    private void deleteErdc(Long erdcId) {
        // Only the slim instance row is loaded and passed to ErdcInstanceDeleter.
        ErdcInstance instance = getSlimErdc(erdcId);
        ErdcInstanceDeleter deleter = new ErdcInstanceDeleter();
        deleter.setErdcInstance(instance);
        deleter.setSession(session);
        deleter.delete();
    }

    private void deleteMasterMemberships(Long masterId) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable(ServiceGroupMasterMembershipTable.name);
        // The filter is on instance_id rather than servicegroup_id, so this removes the master's
        // membership rows for every group, not just the current one.
        deleter.setDependentColumn("instance_id");
        deleter.setDependentId(masterId);
        deleter.execute();
    }

    private ErdcInstance getSlimErdc(Long erdcId) {
        InstanceLoader<ErdcInstance> slimErdcLoader = new InstanceLoader<ErdcInstance>(new ErdcInstanceTable());
        slimErdcLoader.setConnectorFromSession(session);
        slimErdcLoader.setId(erdcId);
        return slimErdcLoader.execute();
    }
}
