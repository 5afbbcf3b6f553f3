package com.meldaro.uptime.dataservice.query;

import com.google.common.base.Predicate;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.users.group.IgnoredVmwareObjectEntityIdsLoader;
import com.meldaro.uptime.database.Session;

import java.util.Set;

/**
 * Service page filter that keeps instances that are visible and not ignored. The ignored entity
 * ids are loaded once in the constructor and reused by every predicate call, so a filter object
 * reflects the ignored list as it stood when the object was built. Subclasses reuse
 * isEntityIgnored and isStatusMonitor in their own predicates.
 */
public class ServicePageVisibleErdcFilter extends ServicePageAllPassFilter {

    private final Set<Long> ignoredEntityIds;

    public ServicePageVisibleErdcFilter() {
        // With no session, the loader's execute is called without a session argument.
        this(null);
    }

    public ServicePageVisibleErdcFilter(Session session) {
        IgnoredVmwareObjectEntityIdsLoader ignoredEntityIdsloader = new IgnoredVmwareObjectEntityIdsLoader();
        ignoredEntityIds = session == null? ignoredEntityIdsloader.execute() : ignoredEntityIdsloader.execute(session);
    }

    @Override
    public Predicate<ErdcInstance> getPredicate() {
        return new ServicePageVisibleErdcPredicate();
    }

    protected boolean isStatusMonitor(ErdcBase erdcBase) {
        // A hidden instance stays visible when its base has one of these three names.
        return erdcBase.isNameEqual("Application Status")
                || erdcBase.isNameEqual("SLA Status")
                || erdcBase.isNameEqual("Virtual Center Health Check Monitor");
    }

    protected boolean isEntityIgnored(ErdcInstance instance) {
        return ignoredEntityIds.contains(instance.getEntityId());
    }

    private class ServicePageVisibleErdcPredicate implements Predicate<ErdcInstance> {
        @Override
        public boolean apply(ErdcInstance erdcInstance) {
            // The order matters: an ignored entity is excluded even if its instance is visible or
            // is a status monitor.
            if (isEntityIgnored(erdcInstance)) {
                return false;
            }
            ErdcConfiguration configuration = erdcInstance.getConfiguration();
            if (!configuration.isHidden())
                return true;

            ErdcBase erdcBase =  configuration.getErdcBase();
            if (isStatusMonitor(erdcBase))
                return true;

            return false;
        }
    }
}
