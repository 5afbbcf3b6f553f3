/*
 * Refreshes a VMware vCenter and its inventory through the shared VirtualCenterCollection when an
 * entityId parameter is given; without one it does nothing and sends no answer.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.vmware.VirtualCenterCollection;

public class RefreshVirtualCenter extends BaseCommand
{
    @Override
    public void execute()
    {
        Long entityId = getParameters().getLong("entityId");
        if (entityId != null)
            VirtualCenterCollection.getInstance().refreshVirtualCenterAndInventory(entityId);
    }
}
