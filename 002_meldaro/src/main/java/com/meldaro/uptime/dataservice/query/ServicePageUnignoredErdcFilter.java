/*
 * Service page filter that drops only instances whose entity is in the ignored set, keeping hidden
 * instances that the visible filter would remove.
 */
package com.meldaro.uptime.dataservice.query;

import com.google.common.base.Predicate;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

public class ServicePageUnignoredErdcFilter extends ServicePageVisibleErdcFilter {

    @Override
    public Predicate<ErdcInstance> getPredicate() {
        return new UnignoredEntitiesPredicate();
    }

    private class UnignoredEntitiesPredicate implements Predicate<ErdcInstance> {
        @Override
        public boolean apply(ErdcInstance erdcInstance) {
            return !isEntityIgnored(erdcInstance);
        }
    }
}
