/*
 * Base service page filter that keeps every instance. filterErdcs applies whatever getPredicate
 * returns, so subclasses change the selection by overriding getPredicate alone.
 */
package com.meldaro.uptime.dataservice.query;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

import java.util.List;

/**
 * Filter that doesn't filter anything
 */
public class ServicePageAllPassFilter implements ServicePageErdcFilter {
    @Override
    public List<ErdcInstance> filterErdcs(List<ErdcInstance> erdcInstances) {
        // The result is a new list, and the input list is left unchanged.
        return Lists.newArrayList(Iterables.filter(erdcInstances, getPredicate()));
    }

    @Override
    public Predicate<ErdcInstance> getPredicate() {
        return Predicates.alwaysTrue();
    }
}
