/*
 * Builds a readable description of a managed object reference for messages, looking the object up
 * through the virtual center when one is given.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VmwareObject;
import com.vmware.vim25.ManagedObjectReference;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class VmwareManagedType {
    private static final Logger logger = LogManager.getLogger(VmwareManagedType.class);

    /**
     * Provides a description for the specific ManagedObjectReferences, either for legacy ones or vCenter
     */
    public static String describe(ManagedObjectReference mor, VirtualCenter virtualCenter) {

        String morType = mor.getType();
        // Without a virtual center the legacy text uses only the reference's value and type, and
        // no lookup is made.
        if(virtualCenter == null) {
            return "legacy ESX system (" + mor.get_value() + ", " + morType + ")";
        } else {
            VmwareObject vmwareObject = getVmwareObject(mor, virtualCenter);
            if (vmwareObject == null)
            {
                // When the object is found neither in the live inventory nor in the database, only
                // the raw reference value is returned, and the miss is logged at debug level.
                String morString = mor.get_value();
                logger.debug(morString + ", cannot find the vSphere object.");
                return morString ;
            }
            return "vSphere object '" + vmwareObject.getDisplayName() + "' (" + morType + ", " + vmwareObject.getVmwareObjectId() + ") with a status of " + vmwareObject.getStatus();
        }
    }

    /**
     * retrieve a VMwareObject by morUsedForQuerySpec from the virtual center
     */
    private static VmwareObject getVmwareObject(ManagedObjectReference morUsedForQuerySpec, VirtualCenter vc) {

        VmwareObjectByMorAndVirtualCenterLoader loader = new VmwareObjectByMorAndVirtualCenterLoader(vc, morUsedForQuerySpec);
        return loader.load();
    }
}
