/*
 * Validates a hostname and a display name, appending a readable reason to errorMessage when a
 * check fails. Each areNamesValid checks the display name first and only then the hostname, so one
 * call appends at most one message. Duplicate checks run IsNameTakenFromTableLoader against the
 * entity table with the session from setSession. Subclasses can replace the loader, the duplicate
 * messages or the space test through protected hooks. The buffer is never reset here, so messages
 * from successive calls run together.
 */
package com.meldaro.uptime.base.entity.creator;

import com.google.common.collect.Sets;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.query.IsNameTakenFromTableLoader;

import java.util.Set;

public class NameValidator {
    private static final String EMPTY_DISPLAY_NAME_ERROR = "Display name missing or blank";
    public static final String DUPLICATED_DISPLAY_NAME_ERROR = "Another element (which you may not have permission to view) exists with this display name";

    private static final String HOSTNAME_CONTAINS_SPACES_ERROR = "Host name cannot have spaces in it.";
    private static final String EMPTY_HOSTNAME_ERROR = "Host name missing or blank";
    public static final String DUPLICATED_HOSTNAME_ERROR =
            "Another element (which you may not have permission to view) exists with this hostname";

    /**
     * Appended to with no separator; read through getErrorMessage.
     */
    protected StringBuilder errorMessage = new StringBuilder();
    protected Session session;

    public boolean areNamesValid(String hostname, String displayName) {
        // Passes null as the exclusion set to both checks.
        return isDisplayNameValid(displayName, null) && isHostnameValid(hostname, null);
    }

    public boolean areNamesValid(String hostname, String displayName, Long excludedId) {
        // Wraps the single id in a set, so 42L becomes {42}, and excludes that element from the
        // duplicate checks.
        Set<Long> asSet = Sets.newHashSet(excludedId);
        return isDisplayNameValid(displayName, asSet) && isHostnameValid(hostname, asSet);
    }

    public boolean areNamesValid(String hostname, String displayName, Set<Long> excludedIds) {
        return isDisplayNameValid(displayName, excludedIds) && isHostnameValid(hostname, excludedIds);
    }

    /**
     * Order matters: an empty name fails before any table query runs.
     */
    private boolean isDisplayNameValid(String displayName, Set<Long> excludedId) {
        if (isEmpty(displayName)) {
            errorMessage.append(EMPTY_DISPLAY_NAME_ERROR);
            return false;
        }
        if (isDisplayNameTaken(displayName, excludedId)) {
            errorMessage.append(getDuplicatedDisplayNameError());
            return false;
        }
        return true;
    }

    protected String getDuplicatedDisplayNameError() {
        return DUPLICATED_DISPLAY_NAME_ERROR;
    }

    /**
     * Queries the display_name column of entity, with entity_id used for the exclusions; the
     * loader's result is true when the name is taken.
     */
    protected boolean isDisplayNameTaken(String displayName, Set<Long> excludedId) {
        IsNameTakenFromTableLoader loader = getNameValidatorLoader();
        loader.setCandidateName(displayName);
        loader.setExcludedIds(excludedId);
        loader.setIdColumn("entity_id");
        loader.setNameColumn("display_name");
        loader.setTable("entity");
        return loader.execute(session);

    }

    /**
     * Same query on the name column, with the result inverted, so this returns true when no other
     * row holds the hostname.
     */
    protected boolean isHostnameUnique(String hostname, Set<Long> excludedIds) {
        IsNameTakenFromTableLoader loader = getNameValidatorLoader();
        loader.setCandidateName(hostname);
        loader.setExcludedIds(excludedIds);
        loader.setIdColumn("entity_id");
        loader.setNameColumn("name");
        loader.setTable("entity");
        return !loader.execute(session);
    }

    protected IsNameTakenFromTableLoader getNameValidatorLoader() {
        return new IsNameTakenFromTableLoader();
    }

    /**
     * Checks run in order (empty, duplicate, spaces), so a duplicate hostname reports the
     * duplicate message even if it also has spaces. Only inner spaces fail, because of the trim: "
     * web01 " passes, while "web 01" fails. The duplicate query uses the untrimmed hostname.
     */
    private boolean isHostnameValid(String hostname, Set<Long> excludedIds) {
        if (isEmpty(hostname)) {
            errorMessage.append(EMPTY_HOSTNAME_ERROR);
            return false;
        }
        if (!isHostnameUnique(hostname, excludedIds)) {
            errorMessage.append(getDuplicatedHostnameError());
            return false;
        }
        if (hasSpaces(hostname.trim())) {
            errorMessage.append(HOSTNAME_CONTAINS_SPACES_ERROR);
            return false;
        }
        return true;
    }

    protected String getDuplicatedHostnameError() {
        return DUPLICATED_HOSTNAME_ERROR;
    }

    /**
     * Tests only the ASCII space character; a tab or other whitespace passes.
     */
    protected boolean hasSpaces(String hostname) {
        return hostname.contains(" ");
    }

    public String getErrorMessage() {
        return errorMessage.toString();
    }

    private boolean isEmpty(String string) {
        // A whitespace-only string counts as empty, the same as null.
        return string == null || string.trim().length() == 0;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
