/*
 * Checks a display name and a hostname for blank values and for clashes with existing entities,
 * and appends a reason to errorMessage when a check fails. The display name is checked first and
 * the hostname only if it passes, so one call adds at most one message. Passing an excluded id
 * lets an existing entity keep its own names during an edit.
 */
package com.meldaro.uptime.base.entity.creator;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostByNameLoader;

/**
 * Encapsulates the business logic for validating that the displayname and hostname are legal.
 */
public class NameValidator {
    /**
     * Never cleared, so repeated calls on one validator append their messages to each other with
     * no separator.
     */
    private StringBuffer errorMessage = new StringBuffer();

    /**
     * Returns true if both names are valid.
     *
     * @param hostname    the hostname/IP address
     * @param displayName the display name
     * @return true if both the names are valid
     */
    public boolean areNamesValid(String hostname, String displayName) {
        return isDisplayNameValid(displayName, null) && isHostnameValid(hostname, null);
    }

    public boolean areNamesValid(String hostname, String displayName, Long excludedId) {
    	return isDisplayNameValid(displayName, excludedId) && isHostnameValid(hostname, excludedId);
    }
    
    private boolean isDisplayNameValid(String displayName, Long excludedId) {
        if (isEmpty(displayName)) {
            errorMessage.append("Display name missing or blank");
            return false;
        }
        if (isDisplayNameTaken(displayName, excludedId)) {
            errorMessage.append("Another element (which you may not have permission to view) exists with this display name");
            return false;
        }
        return true;
    }

    public boolean isDisplayNameTaken(String displayName, Long excludedId) {
        IsDisplayNameTakenLoader loader = new IsDisplayNameTakenLoader();
        loader.setDisplayName(displayName);
        if (excludedId != null) {
            loader.setExcludedId(excludedId);
        }
        // The excluded id is set only when given. The loader's query then leaves that entity out
        // of the count.
        return loader.load().booleanValue();
    }

    private boolean isHostnameValid(String hostname, Long excludedId) {
        if (isEmpty(hostname)) {
            errorMessage.append("Host name missing or blank");
            return false;
        }
        if (!isHostnameUnique(hostname, excludedId)) {
            errorMessage.append("Another element (which you may not have permission to view) exists with this hostname");
            return false;
        }

        // The check runs on the trimmed name, so leading and trailing spaces pass while "my host"
        // fails. The uniqueness lookup above uses the untrimmed value.
        if (hasSpaces(hostname.trim())) {
            errorMessage.append("Host name cannot have spaces in it.");
            return false;
        }

        return true;
    }
    
    /**
     * Protected so subclasses can change what counts as a space.
     */
    protected boolean hasSpaces(String hostname) {
        return hostname.contains(" ");
    }

    /**
     * Without an excluded id, any existing host with this name makes it non-unique. With one, a
     * found host still counts as unique when its host id equals the excluded id: editing host 7
     * passes if the found host is 7.
     */
    public boolean isHostnameUnique(String hostname, Long excludedId) {
        UptimeHostByNameLoader loader = new UptimeHostByNameLoader();
        loader.setName(hostname);
        UptimeHost host = loader.load();

        if (excludedId == null) {
            // we are creating a new one
            return host == null;
        } else {
            if (host == null) {
                return true;
            }
            return excludedId.equals(host.getHostId());
        }
    }

    public String getErrorMessage() {
        return errorMessage.toString();
    }

    private boolean isEmpty(String string) {
        // Whitespace-only strings count as empty.
        return string == null || string.trim().length() == 0;
    }
}
