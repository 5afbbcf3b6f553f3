/*
 * Writes and removes ServiceGroupVsphere rows. save looks up the row already held for the service
 * group, builds a replacement from the given virtual center and types, and stores it through an
 * InstanceSaver on the servicegroup_vsphere table metadata. delete hands a row to an
 * InstanceDeleter on the same session.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.json.servicegroup.ServiceGroupVcentersForServiceGroupLoader;
import com.meldaro.uptime.vmware.ManagedObjectType;

import java.util.EnumSet;

public class ServiceGroupVsphereDeletingSaver {

    public void save(Long serviceGroupId, Long vCenterId, EnumSet<ManagedObjectType> morTypes, Session session) {
        // The loader takes only the service group id, so the existing row is found by group alone,
        // whatever virtual center it points at.
        ServiceGroupVcentersForServiceGroupLoader loader = new ServiceGroupVcentersForServiceGroupLoader(serviceGroupId);
        ServiceGroupVsphere existingServiceGroupVsphere = loader.execute(session);
        // Carries over the existing row's id, or null when the group has none. Flags come only
        // from morTypes; the old row's flags are not merged in.
        Long id = existingServiceGroupVsphere == null ? null : existingServiceGroupVsphere.getId();

        ServiceGroupVsphere serviceGroupVsphere = new ServiceGroupVsphere(id, serviceGroupId, vCenterId, morTypes);
                
        InstanceSaver<ServiceGroupVsphere> vsphereSaver = new InstanceSaver<ServiceGroupVsphere>(new ServiceGroupVsphereTable());
        vsphereSaver.save(serviceGroupVsphere, session);
    }
    

    public void delete(ServiceGroupVsphere serviceGroup, Session session) {
        InstanceDeleter<ServiceGroupVsphere> deleter = new InstanceDeleter<ServiceGroupVsphere>(session);
        deleter.delete(serviceGroup);
    }
}
