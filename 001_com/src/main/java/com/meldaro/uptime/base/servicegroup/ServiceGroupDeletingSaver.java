/*
 * Saves a service group and brings its stored state into line with it, all through the one session
 * set on this object. save() writes the group row and has ServiceGroupMasters promote templates
 * and remove stale masters. It then compares the associations the group implies with those stored,
 * creating or reusing clone instances for new ones and removing clone instances that no
 * association still references. Last, it rewrites the three membership tables. delete() clears
 * those membership rows and then the group row. Both setters must be called before save or delete.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.Copy;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceMetaData;
import com.meldaro.uptime.base.erdc.instance.ErdcTargetType;
import com.meldaro.uptime.base.servicegroup.association.AssociationCalculator;
import com.meldaro.uptime.base.servicegroup.association.CloneReferenceIdLookup;
import com.meldaro.uptime.base.servicegroup.association.CloneReferenceIdLookupLoader;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociation;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociationByServiceGroupIdSetLoader;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociationSaver;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReference;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReferenceMetaData;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupToAssociationsConverter;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.ErdcInstanceSaver;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ServiceGroupDeletingSaver {

    private ServiceGroup serviceGroup;
    private Session session;

    /**
     * The group row goes first because every later step keys its rows on serviceGroup.getId(), and
     * the membership tables declare foreign keys to servicegroup.id. The membership rows are
     * rewritten last, as a full replacement.
     */
    public void save() {
        saveServiceGroup();
        processMasters();
        processClones();
        saveDependencies(session);
    }

    /**
     * Uses a ServiceGroupMasters built on the same session, so its writes share the session with
     * the rest of save(). Promotion runs before stale masters are removed.
     */
    private void processMasters() {
        ServiceGroupMasters masters = new ServiceGroupMasters(session);
        masters.promoteTemplatesToMasters(serviceGroup);
        masters.deleteStaleMasters(serviceGroup);
    }

    /**
     * Additions run before deletions, and processDeletes loads its clone lookup only afterwards.
     * Clone references created or reused by processAdds are therefore visible when deciding which
     * clone instances to remove.
     */
    private void processClones() {
        AssociationCalculator calculator = getAssociationsCalculator();
        processAdds(calculator.getAssociationsToAdd());
        processDeletes(calculator.getAssociationsToDelete());
    }

    /**
     * Compares the associations the in-memory group implies, as built by the converter (which also
     * needs the session), with the associations stored under the group's id.
     */
    private AssociationCalculator getAssociationsCalculator() {
        ServiceGroupToAssociationsConverter converter = new ServiceGroupToAssociationsConverter(serviceGroup);
        converter.setSession(session);
        Set<ServiceGroupAssociation> potentiallyNewAssociations = converter.getAssociations();
        Set<ServiceGroupAssociation> existingSet = loadExisitingServiceGroupAssociations();

        AssociationCalculator calculator = new AssociationCalculator(potentiallyNewAssociations, existingSet);
        return calculator;
    }

    /**
     * Each association row is deleted, and its clone is collected by clone reference id. Several
     * deleted associations sharing one reference id are kept once in the map, with the last one
     * put winning. A clone instance is deleted only if the reloaded lookup no longer holds that
     * reference id and the clone is not detached. Example: two deleted associations both carry
     * reference id 7 and no surviving row has 7, so one delete runs for that clone. If a kept
     * association still has 7, nothing is deleted.
     */
    private void processDeletes(Collection<ServiceGroupAssociation> toDelete) {
        Map<Long, ServiceGroupCloneReference> erdcCloneCandidate = new HashMap<Long, ServiceGroupCloneReference>();
        for (ServiceGroupAssociation association : toDelete) {
            deleteAssociation(association);
            erdcCloneCandidate.put(association.getCloneReferenceId(), association.getClone());
        }

        // Loaded after the association deletes above, so it reflects only what survived them.
        CloneReferenceIdLookup existingClones = getEntityByCloneIdMap();
        for (Long cloneReferenceId: erdcCloneCandidate.keySet()) {
            if (!existingClones.hasCloneReferenceId(cloneReferenceId)) {
                ServiceGroupCloneReference clone = erdcCloneCandidate.get(cloneReferenceId);
                // A detached clone keeps its instance even when nothing references it any more.
                if (!clone.isDetached()) deleteErdcClone(clone.getCloneId());
            }
        }
    }

    /**
     * Loads only the erdc_instance row through its table metadata, not the full instance that
     * getFullErdc builds. This is all the deleter is handed here.
     */
    private ErdcInstance getSlimErdc(Long cloneId) {
        InstanceLoader<ErdcInstance> slimErdcLoader = new InstanceLoader<ErdcInstance>(new ErdcInstanceMetaData());
        slimErdcLoader.setConnectorFromSession(session);
        slimErdcLoader.setId(cloneId);
        return slimErdcLoader.execute();
    }

    /**
     * The lookup is loaded once per call and updated in memory. A later association in the same
     * batch that resolves to the same key then reuses the clone just created instead of creating
     * another one. Every association is saved with its clone set, whichever branch ran.
     */
    private void processAdds(Collection<ServiceGroupAssociation> collection) {
        CloneReferenceIdLookup existingClones = getEntityByCloneIdMap();

        for (ServiceGroupAssociation association : collection) {
            // Null means no clone reference exists yet for this association in this group.
            Long existingCloneReferenceId = existingClones.getCloneReferenceId(association);
            
            if (existingCloneReferenceId != null) {
               populateExistingClone(association, existingCloneReferenceId);
            } else {
                createCloneForAssociation(association);
                existingClones.put(association);
            }
            saveAssociation(association);
        }
    }

    /**
     * The id passed in is the clone reference id from the lookup. The stored reference is loaded
     * and attached so that saveAssociation writes it with the association.
     */
    private void populateExistingClone(ServiceGroupAssociation association, Long existingCloneId) {
        InstanceLoader<ServiceGroupCloneReference> loader = new InstanceLoader<ServiceGroupCloneReference>(new ServiceGroupCloneReferenceMetaData());
        loader.setConnectorFromSession(session);
        loader.setId(existingCloneId);
        association.setClone(loader.execute());
    }

    /**
     * Always a fresh load from the database, scoped to this group's id. Callers see rows written
     * earlier in the same save.
     */
    private CloneReferenceIdLookup getEntityByCloneIdMap() {
        CloneReferenceIdLookupLoader loader = new CloneReferenceIdLookupLoader();
        loader.setServiceGroupId(serviceGroup.getId());
        return loader.load(session);
    }

    /**
     * The full master is loaded because the copy is built from it. The clone instance is
     * slim-saved before its id is read, so the reference takes whatever id the save left on the
     * instance. The new reference starts not detached.
     */
    private void createCloneForAssociation(ServiceGroupAssociation association) {
        Long masterId = association.getMasterId();
        Long entityId = association.getEntityId();
        ErdcInstance master = getFullErdc(masterId);

        ErdcInstance cloneErdc = createClone(entityId, master);

        slimSaveClone(session, cloneErdc);

        ServiceGroupCloneReference clone = new ServiceGroupCloneReference();
        clone.setCloneId(cloneErdc.getId());
        clone.setMasterId(masterId);
        clone.setEntityId(entityId);
        clone.setServiceGroupId(serviceGroup.getId());
        clone.setDetached(false);
        saveCloneReference(clone);
        association.setClone(clone);
    }

    private void saveCloneReference(ServiceGroupCloneReference clone) {
        InstanceSaver<ServiceGroupCloneReference> saver = new InstanceSaver<ServiceGroupCloneReference>(new ServiceGroupCloneReferenceMetaData());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(clone);
        saver.execute();
    }

    /**
     * The host is built with only its id set. Example: a master named "Disk (master)" gives a
     * clone named "Disk (member)". A name without "(master)" is copied unchanged. The clone's
     * target type is always System.
     */
    private ErdcInstance createClone(Long entityId, ErdcInstance master) {
        UptimeHost host = new UptimeHost();
        host.setHostId(entityId);
        String cloneName = master.getName();
        cloneName = cloneName.replace("(master)", "(member)");
        ErdcInstance clone = Copy.createCopyFromInstanceAndSlimHost(master, host, cloneName);
        clone.setTargetType(ErdcTargetType.System);
        return clone;
    }

    private void deleteAssociation(ServiceGroupAssociation association) {
        ServiceGroupAssociationDeleter deleter = new ServiceGroupAssociationDeleter();
        deleter.setAssociation(association);
        deleter.delete(this.session);
    }

    /**
     * The slim instance is loaded first because ErdcInstanceDeleter is given an instance, not an
     * id.
     */
    private void deleteErdcClone(Long cloneId) {
        ErdcInstance instance = getSlimErdc(cloneId);
        ErdcInstanceDeleter deleter = new ErdcInstanceDeleter();
        deleter.setErdcInstance(instance);
        deleter.setSession(session);
        deleter.delete();
    }

    private void saveAssociation(ServiceGroupAssociation association) {
        ServiceGroupAssociationSaver saver = new ServiceGroupAssociationSaver();
        saver.setAssociation(association);
        saver.save(session);
    }

    /**
     * Takes the session as a parameter; the only caller passes the field.
     */
    private void slimSaveClone(Session session, ErdcInstance clone) {
        ErdcInstanceSaver saver = new ErdcInstanceSaver();
        saver.setSlimSave(true);
        saver.setSession(session);
        saver.save(clone);
    }

    private ErdcInstance getFullErdc(Long erdcId) {
        ErdcInstanceLoader loader = new ErdcInstanceLoader();
        loader.setErdcInstanceId(erdcId);
        return loader.load(session);
    }

    /**
     * Stored associations for this group id, used as the existing side of the calculator's
     * comparison.
     */
    private Set<ServiceGroupAssociation> loadExisitingServiceGroupAssociations() {
        ServiceGroupAssociationByServiceGroupIdSetLoader loader = new ServiceGroupAssociationByServiceGroupIdSetLoader();
        loader.setConnectorFromSession(session);
        loader.setServiceGroupId(serviceGroup.getId());
        return (Set) loader.execute();
    }

    /**
     * Writes the group's own row through its table metadata.
     */
    private void saveServiceGroup() {
        InstanceSaver<ServiceGroup> saver = new InstanceSaver<ServiceGroup>(new ServiceGroupMetaData());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(serviceGroup);
        saver.execute();
    }

    /**
     * Deletes every membership row for the group in the three tables, then inserts one row per id.
     * Example: entity ids {10, 11} give two servicegroup_hosts rows. An empty collection leaves
     * that table with no rows for the group.
     */
    @SuppressWarnings("unchecked")
    private void saveDependencies(Session session) {
        deleteDependencies(session);
        saveHostMemberships(session, serviceGroup.getEntityIds());
        saveMasterMemberships(session, serviceGroup.getMasterIds());
        saveElementGroupMemberships(session, serviceGroup.getEntityGroupIds());
    }

    /**
     * One saver is reused for the whole loop; only the object to save changes on each pass.
     */
    private void saveElementGroupMemberships(Session session, Collection<Long> elementGroupIds) {
        InstanceSaver<ServiceGroupEntityGroupMembership> saver = new InstanceSaver<ServiceGroupEntityGroupMembership>(new ServiceGroupEntityGroupMembershipMetaData());
        saver.setConnectorFromSession(session);
        for (Long elementGroupId : elementGroupIds) {
            ServiceGroupEntityGroupMembership junction = new ServiceGroupEntityGroupMembership();
            junction.setServiceGroupId(serviceGroup.getId());
            junction.setEntityGroupId(elementGroupId);
            saver.setObjectToSave(junction);
            saver.execute();
        }
    }

    private void saveHostMemberships(Session session, Collection<Long> entityIds) {
        InstanceSaver<ServiceGroupHostMembership> saver = new InstanceSaver<ServiceGroupHostMembership>(new ServiceGroupHostMembershipMetaData());
        saver.setConnectorFromSession(session);
        for (Long entityId : entityIds) {
            ServiceGroupHostMembership junction = new ServiceGroupHostMembership();
            junction.setServiceGroupId(serviceGroup.getId());
            junction.setHostId(entityId);
            saver.setObjectToSave(junction);
            saver.execute();
        }
    }
    
    /**
     * The master membership metadata makes the shared member writer target servicegroup_masters.
     */
    private void saveMasterMemberships(Session session, Collection<Long> masterIds) {
        InstanceSaver<ServiceGroupInstanceMember> saver = getInstanceMemberSaver(session, new ServiceGroupMasterMembershipMetaData());
        saveMemberErdcs(saver, masterIds);
    }

    /**
     * Writes one member row per id to whichever table the saver's metadata names.
     */
    private void saveMemberErdcs(InstanceSaver<ServiceGroupInstanceMember> saver, Collection<Long> erdcIds) {
        for (Long erdcId : erdcIds) {
            ServiceGroupInstanceMember junction = new ServiceGroupInstanceMember();
            junction.setServiceGroupId(serviceGroup.getId());
            junction.setInstanceId(erdcId);
            saver.setObjectToSave(junction);
            saver.execute();
        }
    }

    private InstanceSaver<ServiceGroupInstanceMember> getInstanceMemberSaver(Session session, ServiceGroupInstanceMemberMetaData metaData) {
        InstanceSaver<ServiceGroupInstanceMember> saver = new InstanceSaver<ServiceGroupInstanceMember>(metaData);
        saver.setConnectorFromSession(session);
        return saver;
    }


    /**
     * Membership rows are removed before the group row because those tables reference
     * servicegroup.id.
     */
    public void delete() {
        deleteDependencies(this.session);
        deleteServiceGroup();
    }

    private void deleteServiceGroup() {
        InstanceDeleter<ServiceGroup> deleter = new InstanceDeleter<ServiceGroup>(new ServiceGroupMetaData());
        deleter.setConnectorFromSession(session);
        deleter.setId(serviceGroup.getId());
        deleter.execute();
    }

    /**
     * The same three tables that saveDependencies refills.
     */
    private void deleteDependencies(Session session) {
        deleteElementGroups(session);
        deleteMemberHosts(session);
        deleteMasters(session);
    }

    private void deleteMasters(Session session) {
        deleteDependencies(session, "servicegroup_masters");
    }

    private void deleteMemberHosts(Session session) {
        deleteDependencies(session, "servicegroup_hosts");
    }

    private void deleteElementGroups(Session session) {
        deleteDependencies(session, "servicegroup_entity_groups");
    }

    /**
     * Configures a CascadingDeleter on the given table's servicegroup_id column with this group's
     * id, which targets every row there belonging to the group.
     */
    private void deleteDependencies(Session session, String dependentTable) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable(dependentTable);
        deleter.setDependentColumn("servicegroup_id");
        deleter.setDependentId(serviceGroup.getId());
        deleter.execute();
    }

    public void setServiceGroup(ServiceGroup serviceGroup) {
        this.serviceGroup = serviceGroup;
    }

    public void setSession(Session session) {
        this.session = session;
    }

}
