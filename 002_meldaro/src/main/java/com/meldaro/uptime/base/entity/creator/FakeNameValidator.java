/*
 * Stands in for NameValidator by answering its duplicate checks from two in-memory maps keyed by
 * id, so no session or table query is involved. addSingleName registers one name as both the
 * hostname and the display name of an id. Both checks scan the stored entries and skip excluded
 * ids. clearErrors resets the message that the parent only ever appends to, so one instance can be
 * reused across checks.
 */
package com.meldaro.uptime.base.entity.creator;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Set;

public class FakeNameValidator extends NameValidator {
    /**
     * Tree maps keep entries ordered by id; adding an id again replaces its earlier name.
     */
    private final Map<Long, String> displayNames = Maps.newTreeMap();
    private final Map<Long, String> hostNames = Maps.newTreeMap();

    protected boolean isDisplayNameTaken(String candidateDisplayName, Set<Long> excludedIds) {
        return isTaken(displayNames, candidateDisplayName, excludedIds);
    }

    protected boolean isHostnameUnique(String candidateHostname, Set<Long> excludedIds) {
        return !isTaken(hostNames, candidateHostname, excludedIds);
    }

    /**
     * Linear scan with a case-sensitive exact match; a null exclusion set excludes nothing.
     * Example: stored {1:"web"}, candidate "web", excluded {1} gives false; excluded null gives
     * true.
     */
    private boolean isTaken(Map<Long, String> lookup, String candidateName, Set<Long> excludedIds) {
        Set<Map.Entry<Long, String>> entrySet = lookup.entrySet();
        for (Map.Entry<Long, String> entry : entrySet) {
            Long storedId = entry.getKey();
            if (excludedIds != null && excludedIds.contains(storedId)) {
                continue;
            }
            String storedName = entry.getValue();
            if (storedName.equals(candidateName)) {
                return true;
            }
        }
        return false;
    }

    public void addSingleName(Long id, String name) {
        addNames(id, name, name);
    }

    private void addNames(Long id, String hostname, String displayName) {
        displayNames.put(id, displayName);
        hostNames.put(id, hostname);
    }

    /**
     * Replaces the parent's buffer, so earlier failure messages are dropped.
     */
    public void clearErrors() {
        this.errorMessage = new StringBuilder();
    }
}
