/*
 * Attaches a virtual machine to an already existing entity that has the same VM configuration
 * UUID. A template gives a null UUID, which makes the inherited `execute` skip the lookup and
 * return false.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHostByUuidSlimLoader;
import com.meldaro.uptime.vmware.VirtualMachine;

public class AttachAgentOrWmiEntity extends AttachExistingEntity<VirtualMachine> {
    public AttachAgentOrWmiEntity(VirtualMachine virtualMachine)
    {
        super(virtualMachine, UptimeHostByUuidSlimLoader.UuidType.VirtualMachine, EntitySubTypes.SubType.VirtualMachine);
    }

    @Override
    protected String getUuid() {
        if (vmwareObject.isTemplate())
        {
            return null;
        }
        return vmwareObject.getConfiguration().getUuid();
    }
}
