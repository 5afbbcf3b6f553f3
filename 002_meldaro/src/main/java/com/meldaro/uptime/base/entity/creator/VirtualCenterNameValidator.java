/*
 * Variant of NameValidator that runs duplicate lookups through
 * IsVirtualCenterNameTakenFromTableLoader and reports vCenter-specific duplicate messages. The
 * empty, ordering and space checks are unchanged. The parent still sets the entity table and the
 * column names on the loader this returns. The private message constants hide the parent's public
 * ones with the same names, and only the overridden getters reach the error buffer.
 */
package com.meldaro.uptime.base.entity.creator;

import com.meldaro.uptime.base.entity.IsVirtualCenterNameTakenFromTableLoader;
import com.meldaro.uptime.dataservice.query.IsNameTakenFromTableLoader;

public class VirtualCenterNameValidator extends NameValidator {
    private static final String DUPLICATED_DISPLAY_NAME_ERROR =
            "Could not add vCenter Server: another vCenter element exists with the same display name. " +
                    "This element may not be visible to you, to verify please contact your administrator.";

    private static final String DUPLICATED_HOSTNAME_ERROR =
            "Could not add vCenter Server: another vCenter element exists with the same hostname. " +
                    "This element may not be visible to you, to verify please contact your administrator.";

    protected IsNameTakenFromTableLoader getNameValidatorLoader() {
        return new IsVirtualCenterNameTakenFromTableLoader();
    }

    protected String getDuplicatedHostnameError() {
        return DUPLICATED_HOSTNAME_ERROR;
    }

    protected String getDuplicatedDisplayNameError() {
        return DUPLICATED_DISPLAY_NAME_ERROR;
    }
}
