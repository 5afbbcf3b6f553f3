/*
 * Persists an ERDC instance from an edit page, with the path chosen by the page's mode. save first
 * loads the ErdcBase named by the configuration's base id and attaches it. After that, Clone saves
 * and schedules a copy, and Edit only saves the instance. Add creates a fresh current status, then
 * either binds the instance to a loaded host, registers it with a service group, or saves and
 * schedules it standalone. The page set through setPageToSave is the only state the methods share,
 * so it must be set before save; every write goes through ErdcInstanceSaver or the other savers
 * using the caller's session.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.erdc.Copy;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcTargetType;
import com.meldaro.uptime.base.event.erdc.ErdcCurrentStatusSaver;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.base.servicegroup.ServiceGroupLoader;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.ErdcPageMode;
import com.meldaro.uptime.erdc.custom.page.ErdcInstancePage;

public class ErdcInstancePageSaver extends Saver {

    /**
     * Set by setPageToSave and dereferenced at the start of save, so save fails with a null
     * pointer if it was never set.
     */
    private ErdcInstancePage page;

    public void setPageToSave(ErdcInstancePage page) {
        this.page = page;
    }

    @Override
    public void save(Session session) {
        ErdcInstance instance = page.getErdcInstance();
        // This runs for every mode because schedule reads getErdcBase().isExternal() from the
        // configuration, so the base must be attached before the clone and add paths reach
        // scheduling.
        populateErdcBase(instance, session);

        switch (page.getErdcPageMode()) {
            case Clone:
                clone(instance, session);
                break;
            case Add:
                // Only Add builds a new status here. ErdcInstanceSaver later calls
                // getCurrentStatus().getId(), so the add paths rely on the status being set before
                // any save.
                setAndSaveNewStatus(instance, session);

                // The entity check is made first. A System target with an entity id goes to the
                // host, and a ServiceGroup target goes to the group. Anything else, including a
                // System target with a null entity id, is saved standalone.
                if (associatedWithEntity(instance)) {
                    addToEntity(instance, instance.getEntityId(), session);
                } else if (shouldAddToServiceGroup(instance)) {
                    addToServiceGroup(instance, page.getServiceGroupId(), session);
                } else {
                    saveAndScheduleNewErdc(instance, session);
                }

                break;
            case Edit:
                saveErdc(instance, session);
                break;
            // Any other mode returns without writing anything beyond the base lookup above.
            default:
                break;
        }
    }

    private boolean associatedWithEntity(ErdcInstance instance) {
        return instance.getTargetType() == ErdcTargetType.System && instance.getEntityId() != null;
    }

    private boolean shouldAddToServiceGroup(ErdcInstance instance) {
        return instance.getTargetType() == ErdcTargetType.ServiceGroup &&
                page.getErdcPageMode() == ErdcPageMode.Add;
    }

    private void clone(ErdcInstance instanceToClone, Session session) {
        ErdcInstance clonedInstance = cloneErdc(instanceToClone);
        saveAndScheduleNewErdc(clonedInstance, session);
    }

    private ErdcInstance cloneErdc(ErdcInstance instanceToClone) {
        // The copy keeps the source's name. The entity id and configuration are then set
        // explicitly, and host check is cleared on every clone regardless of the source's setting.
        ErdcInstance clonedInstance = Copy.createCopyFromInstance(instanceToClone, instanceToClone.getName());
        clonedInstance.setEntityId(instanceToClone.getEntityId());
        clonedInstance.setHostCheck(false);
        clonedInstance.setConfiguration(
                Copy.configuration(instanceToClone.getConfiguration()));
        return clonedInstance;
    }

    private void setAndSaveNewStatus(ErdcInstance instance, Session session) {
        ErdcCurrentStatus status = new ErdcCurrentStatus();
        saveStatus(status, session);
        instance.setCurrentStatus(status);
    }

    private void saveStatus(ErdcCurrentStatus status, Session session) {
        ErdcCurrentStatusSaver statusSaver = new ErdcCurrentStatusSaver();
        statusSaver.setSession(session);
        statusSaver.save(status);
    }

    /**
     * The save comes first so the instance is persisted before scheduling. Scheduling itself is
     * skipped for external bases.
     */
    private void saveAndScheduleNewErdc(ErdcInstance instance, Session session) {
        saveErdc(instance, session);
        schedule(instance);
    }

    private void addToEntity(ErdcInstance instance, Long entityId, Session session) {
        // The loaded host becomes the parent. ErdcInstanceSaver only inserts hosts that have no
        // host id yet, so a loaded host is not re-inserted.
        instance.setUptimeHost(getEntity(entityId, session));
        saveAndScheduleNewErdc(instance, session);
    }

    /**
     * The instance must be saved first so it has an id for the group to record as a master id. The
     * instance row is deleted again afterwards.
     */
    private void addToServiceGroup(ErdcInstance instance, Long serviceGroupId, Session session) {
        saveErdc(instance, session);
        attachToServiceGroup(instance, serviceGroupId, session);
        deleteErdc(instance, session);
    }

    private UptimeHost getEntity(Long entityId, Session session) {
        UptimeHostLoader loader = new UptimeHostLoader();
        loader.setId(entityId);
        return loader.load(session);
    }

    private void saveErdc(ErdcInstance instance, Session session) {
        ErdcInstanceSaver erdcSaver = new ErdcInstanceSaver();
        erdcSaver.setSession(session);
        erdcSaver.save(instance);
    }

    /**
     * Only bases that are not external get an immediate first run; external ones are left
     * unscheduled.
     */
    private void schedule(ErdcInstance instance) {
        ErdcBase erdcBase = instance.getConfiguration().getErdcBase();
        if (!erdcBase.isExternal()) {
            instance.scheduleFirstRunNow();
        }
    }

    private void attachToServiceGroup(ErdcInstance instance, Long serviceGroupId, Session session) {
        ServiceGroup group = getServiceGroup(serviceGroupId, session);
        // Uses the id assigned by the preceding saveErdc; calling this before saving would record
        // a missing id.
        group.addMasterId(instance.getId());
        saveServiceGroup(session, group);
    }

    private ServiceGroup getServiceGroup(Long serviceGroupId, Session session) {
        ServiceGroupLoader groupLoader = new ServiceGroupLoader();
        groupLoader.setId(serviceGroupId);
        return groupLoader.load(session);
    }

    private void saveServiceGroup(Session session, ServiceGroup group) {
        ServiceGroupDeletingSaver serviceGroupSaver = new ServiceGroupDeletingSaver();
        serviceGroupSaver.setSession(session);
        serviceGroupSaver.setServiceGroup(group);
        serviceGroupSaver.save();
    }

    private void populateErdcBase(ErdcInstance instance, Session session) {
        ErdcBase erdcBase = getErdcBase(instance, session);
        instance.getConfiguration().setErdcBase(erdcBase);
    }

    private ErdcBase getErdcBase(ErdcInstance instance, Session session) {
        ErdcBaseLoader baseLoader = new ErdcBaseLoader();
        baseLoader.setErdcBaseId(instance.getConfiguration().getErdcBaseId());
        return baseLoader.load(session);
    }

    private void deleteErdc(ErdcInstance instance, Session session) {
        ErdcInstanceDeleter erdcDeleter = new ErdcInstanceDeleter();
        erdcDeleter.setSession(session);
        erdcDeleter.setErdcInstance(instance);
        erdcDeleter.delete();
    }
}
