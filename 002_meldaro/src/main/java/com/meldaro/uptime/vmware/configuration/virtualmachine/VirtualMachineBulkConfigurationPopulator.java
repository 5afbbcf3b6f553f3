/*
 * Attaches stored configurations to a batch of virtual machines. A single lookup load for all
 * their VMware object ids returns a map keyed by object id, and each machine whose id has an entry
 * receives that configuration.
 */
package com.meldaro.uptime.vmware.configuration.virtualmachine;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareConfigurationLookupLoader;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;

import java.util.Collection;
import java.util.Map;

public class VirtualMachineBulkConfigurationPopulator {

    public void populate(Collection<VirtualMachine> virtualMachines, Session session) {
        // Null or empty input returns before any loader is built or the session is used.
        if (virtualMachines == null || virtualMachines.isEmpty()) {
            return;
        }

        Map<Long, VirtualMachineConfiguration> configurations = loadConfigs(virtualMachines, session);
        for (VirtualMachine virtualMachine : virtualMachines) {
            VirtualMachineConfiguration config = configurations.get(virtualMachine.getVmwareObjectId());
            // Machines with no stored configuration keep whatever configuration they already had.
            if (config != null) {
                virtualMachine.setConfiguration(config);
            }
        }
    }

    private Map<Long,VirtualMachineConfiguration> loadConfigs(Collection<VirtualMachine> virtualMachines, Session session){
        VmwareConfigurationLookupLoader<VirtualMachineConfiguration> configLoader = new VmwareConfigurationLookupLoader<VirtualMachineConfiguration>(ManagedObjectType.VirtualMachine);
        // Iterables.transform is a lazy view, and copying it into an ImmutableList materializes
        // the ids once; ImmutableList rejects nulls, so a machine with a null object id makes this
        // throw.
        configLoader.setVmwareObjectIds(ImmutableList.copyOf(Iterables.transform(virtualMachines, VmwareObject.ConvertToVmwareObjectId)));
        return configLoader.load(session);
    }
}
