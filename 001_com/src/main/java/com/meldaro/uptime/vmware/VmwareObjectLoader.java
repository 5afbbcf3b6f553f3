/*
 * Loads one VMware object by id in two steps: InstanceLoader reads a slim host row through the
 * session's connector, then VmwareObjectPopulator adds the type-specific configuration and MORs.
 * setId must be called before load.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.UptimeHostMetaData;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class VmwareObjectLoader<T extends VmwareObject> extends Loader<T> {
    private Long id;

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public T load(Session session) {
        T vmwareObject = getVmwareObject(session);
        populate(vmwareObject, session);
        return vmwareObject;
    }

    @SuppressWarnings("unchecked")
    private T getVmwareObject(Session session) {
        InstanceLoader<T> slimLoader = new InstanceLoader<>(new UptimeHostMetaData());
        slimLoader.setConnectorFromSession(session);
        slimLoader.setId(id);
        // The cast is unchecked, so a T that does not match the loaded object's class fails only
        // where the caller uses the result.
        return (T)slimLoader.execute();
    }

    private void populate(T vmwareObject, Session session) {
        VmwareObjectPopulator<T> populator = new VmwareObjectPopulator<>();
        populator.setSession(session);
        populator.populate(vmwareObject);
    }
}
