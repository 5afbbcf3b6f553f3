/*
 * Detaches a clone ERDC instance from its service group. It marks the clone reference as detached,
 * replaces the instance's configuration with the result of Copy.configuration, strips "(member)"
 * from the name and saves the instance. Nothing happens when no reference exists for the id or
 * when the reference is already detached. save stores the session in a field before it calls the
 * helpers that read it.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.erdc.Copy;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReference;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneTable;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class ServiceGroupDetacher extends DataServiceSaver {
    
    /**
     * Id of the clone instance, taken from the request by populate.
     */
    private Long instanceId;
    /**
     * Set at the start of save; the helpers read it, so they only work after save has begun.
     */
    private Session session;

    @Override
    public void populate(final Parameters commandElements) {
        this.instanceId = getId(commandElements);
    }
    
    @Override
    public void save(Session session) {
        this.session = session;
        if (isCloneAttached()) {
            // The reference is saved as detached before the instance is loaded and changed.
            detachAssociationsFromServiceGroups();

            //load instance
            ErdcInstanceLoader instanceLoader = new ErdcInstanceLoader();
            instanceLoader.setErdcInstanceId(instanceId);
            ErdcInstance cloneInstance = instanceLoader.load(session);

            //replace config
            ErdcConfiguration config  = cloneInstance.getConfiguration();
            // The clone receives this configuration in place of the one it held;
            // ServiceGroupReattacher later points it back at the master's configuration id.
            ErdcConfiguration configCopy = Copy.configuration(config);
            cloneInstance.setConfiguration(configCopy);
            
            //remove (member)
            cloneInstance.setName(cloneInstance.getName().replace("(member)", ""));
            
            //save 
            ErdcInstanceSaver instancesaver = new ErdcInstanceSaver();
            // Saved after every "(member)" is removed from the name, which is the suffix
            // ServiceGroupReattacher adds; for example "web01(member)" becomes "web01".
            instancesaver.setSession(session);
            instancesaver.save(cloneInstance);
        }
    }

    /**
     * False when no reference row exists for the clone id or when that row is already detached.
     */
    private boolean isCloneAttached() {
        ServiceGroupCloneReference clone = getAssociatedClones(instanceId);
        if (clone == null || clone.isDetached()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Loads the reference a second time and saves it with detached set; it is only called after
     * isCloneAttached, so the reference is not null.
     */
    private void detachAssociationsFromServiceGroups() {
        ServiceGroupCloneReference clone = getAssociatedClones(instanceId);
        clone.setDetached(true);
        InstanceSaverCollection.save(clone, session);
    }

    /**
     * Looks up service group clone rows by the clone_id column; when there are several, only the
     * first is used, and an empty result gives null.
     */
    private ServiceGroupCloneReference getAssociatedClones(Long cloneErdcId) {
        CascadingLoader<ServiceGroupCloneReference> loader = new CascadingLoader<ServiceGroupCloneReference>(
                new ServiceGroupCloneTable());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("clone_id");
        loader.setDependentId(cloneErdcId);
        List<ServiceGroupCloneReference> clone = loader.execute();
        if (clone.isEmpty()) {
            return null;
        } else {
            return clone.get(0);
        }
    }

    @Override
    public String getName() {
        return "DETACH_INSTANCE_FROM_SERVICE_GROUP";
    }


}
