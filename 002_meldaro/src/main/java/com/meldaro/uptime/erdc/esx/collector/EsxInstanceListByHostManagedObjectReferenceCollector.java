/*
 * Lists the virtual machines on one host as EsxInstance objects: it queries VM properties through
 * the communicator with a filter built from the host reference, fills each EsxInstance from its
 * property set, and drops those with no UUID or with an inaccessible or invalid connection state.
 * setCommunicator and setHostManagedObjectReference must both be called before
 * collectEsxInstances, since neither field is set anywhere else.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.base.entity.configuration.EsxInstance;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.vmware.RetrievedProperties;
import com.meldaro.uptime.vmware.configuration.VmwarePropertySetter;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ObjectContent;
import com.vmware.vim25.VirtualMachineConnectionState;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class EsxInstanceListByHostManagedObjectReferenceCollector {
    private static final Logger logger = LogManager.getLogger(EsxInstanceListByHostManagedObjectReferenceCollector.class);

    private EsxCommunicator communicator;
    private ManagedObjectReference host;

    public void setCommunicator(EsxCommunicator communicator) {
        this.communicator = communicator;
    }

    public void setHostManagedObjectReference(ManagedObjectReference hostMor) {
        host = hostMor;
    }

    public List<EsxInstance> collectEsxInstances() {
        List<EsxInstance> virtualMachines = new ArrayList<EsxInstance>();
        for (ObjectContent objectContent : getVirtualMachineProperties()) {
            EsxInstance instance = createEsxInstance(objectContent);

            // The same warning text is logged for the inaccessible and invalid connection states
            // as for a missing UUID.
            if (virtualMachineIsInvalid(instance)) {
                logger.warn("Found a virtual machine which does not have a UUID set yet, skipping");
            } else {
                virtualMachines.add(instance);
            }
        }
        return virtualMachines;
    }

    private boolean virtualMachineIsInvalid(EsxInstance instance) {
        String uuid = instance.getUuid();
        VirtualMachineConnectionState connectionState = instance.getConnectionState();

        // A machine with a UUID and a null or any other connection state is kept, since only these
        // two states are rejected.
        return uuid == null
                || connectionState == VirtualMachineConnectionState.inaccessible
                || connectionState == VirtualMachineConnectionState.invalid;
    }

    private ObjectContent[] getVirtualMachineProperties() {
        VirtualMachinesFromHostPropertyFilterSpec spec = new VirtualMachinesFromHostPropertyFilterSpec(host);
        return communicator.retrieveProperties(spec);
    }

    private EsxInstance createEsxInstance(ObjectContent content) {
        EsxInstance instance = new EsxInstance();
        // The managed object reference comes straight from the content; the remaining fields come
        // from the property set, which VmwarePropertySetter applies to the instance.
        instance.setManagedObjectReference(content.getObj());

        VmwarePropertySetter setter = new VmwarePropertySetter(instance);
        RetrievedProperties properties = RetrievedProperties.createFrom(content.getPropSet());
        setter.updateFrom(properties);

        return instance;
    }
}
