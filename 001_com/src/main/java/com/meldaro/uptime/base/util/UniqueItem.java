package com.meldaro.uptime.base.util;

import java.util.Map;

/**
 * 
 * Each of the items represents details gotten from a seed (e.g. disks being discovered from a host).
 * The details are eventually persisted to the uptime database.  The fresh fields are gotten when
 * discovery is being run.
 */
public interface UniqueItem {
    /**
     * The key matches stale and fresh copies of the same item and must be stable between discovery
     * runs.
     */
    String getUniqueKey();
    /**
     * Copies fresh values into this, the existing item, which keeps its own identity.
     */
    void updateFieldsFrom(UniqueItem itemWithFreshFields);
    Map<String,Object> getFreshFields();
}
