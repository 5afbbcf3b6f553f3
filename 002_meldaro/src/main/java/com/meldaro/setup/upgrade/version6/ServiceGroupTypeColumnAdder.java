/*
 * Loads every service group with ServiceGroupSlimListLoader and sets each one that is not VSPHERE
 * to REGULAR, saving those groups one at a time. VSPHERE groups are neither changed nor saved,
 * while groups that are already REGULAR are still saved again.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupSlimListLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroupType;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.List;

/**
 * Sets every service group that is not a vSphere group to the regular type.
 */
public class ServiceGroupTypeColumnAdder extends Installer {

    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        initializeColumn();
    }

    private void initializeColumn() {
        ServiceGroupSlimListLoader loader = new ServiceGroupSlimListLoader();

        List<ServiceGroup> execute = (List) loader.execute(session);

        for (ServiceGroup serviceGroup : execute) {
            // A null type also differs from VSPHERE here, so a group with no type becomes REGULAR.
            if (serviceGroup.getServiceGroupType() != ServiceGroupType.VSPHERE) {
                serviceGroup.setServiceGroupType(ServiceGroupType.REGULAR);
                InstanceSaverCollection.save(serviceGroup, session);
            }
        }
    }

}
