/*
 * Loads every stored VmwareMor record through the session's connector and indexes it by managed
 * object reference. Callers can then look up the stored record, and its parent reference, for any
 * object.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VmwareMor;
import com.meldaro.uptime.vmware.VmwareMorMetaData;
import com.vmware.vim25.ManagedObjectReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VmwareMorMapLoader extends Loader<Map<ManagedObjectReference, VmwareMor>> {

    @Override
    public Map<ManagedObjectReference, VmwareMor> load(Session session) {
        Map<ManagedObjectReference, VmwareMor> result = new HashMap<ManagedObjectReference, VmwareMor>();
        List<VmwareMor> vmwareMors = getVmwareMors(session);
        // If two records share a reference, the one loaded later replaces the earlier one in the
        // map; an empty load gives an empty map.
        for (VmwareMor vmwareMor : vmwareMors) {
            result.put(vmwareMor.getMor(), vmwareMor);
        }
        return result;
    }

    private List<VmwareMor> getVmwareMors(Session session) {
        InstanceListLoader<VmwareMor> loader = new InstanceListLoader<VmwareMor>(new VmwareMorMetaData());
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

}
