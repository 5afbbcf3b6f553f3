/*
 * Reattaches a clone ERDC instance to its service group by marking its clone reference as
 * attached. When the clone and its master use different configuration ids, it points the clone at
 * the master's configuration, appends "(member)" to the clone's name and deletes the clone's old
 * configuration. save stores the session in a field for the helper methods and returns early when
 * there is no reference or when the configurations already match.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.erdc.ErdcConfigurationSaverDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceSlimLoader;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReference;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneTable;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class ServiceGroupReattacher extends DataServiceSaver {

    /**
     * Id of the clone instance from the request, matched against the clone_id column.
     */
    private Long erdcCloneId;
    private Session session;

    @Override
    public void populate(final Parameters commandElements) {
        this.erdcCloneId = getId(commandElements);
    }

    @Override
    public void save(Session session) {
        this.session = session;
        // Gives the first reference for the clone id whatever its detached flag; null means there
        // is no reference, and nothing is changed.
        ServiceGroupCloneReference serviceGroupClone = loadDetachedClone();
        if (serviceGroupClone == null) {
            return;
        }
        // The reference is marked attached; the configuration swap below runs only if the
        // clone does not already share the master's configuration.
        setServiceGroupCloneAttached(serviceGroupClone);

        //erdc_instance
        ErdcInstance erdcMaster = loadErdcInstance(serviceGroupClone.getMasterId());
        // Both instances are loaded with the slim loader, which is enough to compare configuration
        // ids.
        ErdcInstance erdcClone = loadErdcInstance(erdcCloneId);
        // Objects.equals treats two null ids as equal, so that case also stops here after the
        // reference has been marked attached.
        if (Objects.equals(erdcClone.getErdcConfigurationId(), erdcMaster.getErdcConfigurationId())) {
            return;
        }
        
        //share the master's configuration
        Long configuratoinToDelete = erdcClone.getErdcConfigurationId();
        // The clone's own configuration id was read before this call overwrites it, so it can
        // still be deleted afterwards.
        updateCloneErdcInstance(erdcMaster, erdcClone);
        
        // Deleted only after the clone has been saved pointing at the master's configuration.
        deleteCloneErdcConfiguration(configuratoinToDelete);
        
    }

    private void deleteCloneErdcConfiguration(Long configuratoinToDelete) {
        ErdcConfigurationSaverDeleter configDeleter = new ErdcConfigurationSaverDeleter();
        configDeleter.setSession(session);
        configDeleter.delete(configuratoinToDelete);
    }

    private void updateCloneErdcInstance(ErdcInstance erdcMaster, ErdcInstance erdcClone) {
        erdcClone.setErdcConfigurationId(erdcMaster.getErdcConfigurationId());
        // Appends "(member)" with no space, so "web01" becomes "web01(member)";
        // ServiceGroupDetacher removes this text again.
        erdcClone.setName(erdcClone.getName() + "(member)");
        InstanceSaverCollection.save(erdcClone, session);
    }

    /**
     * Loads one instance by id through the session stored by save.
     */
    private ErdcInstance loadErdcInstance(Long id) {
        ErdcInstanceSlimLoader loader = new ErdcInstanceSlimLoader();
        loader.setId(id);
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    private void setServiceGroupCloneAttached(ServiceGroupCloneReference clone) {
        clone.setDetached(false);
        InstanceSaverCollection.save(clone, session);
    }

    private ServiceGroupCloneReference loadDetachedClone() {
        CascadingLoader<ServiceGroupCloneReference> loader = new CascadingLoader<ServiceGroupCloneReference>(new ServiceGroupCloneTable());
        loader.setDependentColumn("clone_id");
        loader.setDependentId(erdcCloneId);
        loader.setConnectorFromSession(session);

        List<ServiceGroupCloneReference> cloneSet = loader.execute();
        // The loop returns its first element at once, so the method yields the first row or null
        // when the list is empty.
        for (Iterator<ServiceGroupCloneReference> iterator = cloneSet.iterator(); iterator.hasNext();) {
            ServiceGroupCloneReference clone = iterator.next();
            return clone;
        }
        return null;
    }

    @Override
    public String getName() {
        return "RE_ATTACH_INSTANCE_TO_SERVICE_GROUP";
    }

}
