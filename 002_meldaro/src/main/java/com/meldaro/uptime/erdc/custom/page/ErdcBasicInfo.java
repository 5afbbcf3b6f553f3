/*
 * Holds the naming, assignment and target fields of an ERDC page, together with the validation
 * rules that tie them together. Most getters and setters read and write the shared ERDC instance,
 * while the selected service group id and the page mode live only on this object. Name validation
 * depends on the assignment and, through the nested name check, on the page mode, the selected
 * entity and a database lookup, so those values should be set before the page is validated.
 */
package com.meldaro.uptime.erdc.custom.page;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcTargetType;
import com.meldaro.uptime.base.erdc.instance.validation.DuplicateErdcNameChecker;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.erdc.ErdcPageMode;

import net.sf.oval.configuration.annotation.IsInvariant;
import net.sf.oval.constraint.CheckWith;
import net.sf.oval.constraint.CheckWithCheck;
import net.sf.oval.constraint.NotEmpty;
import net.sf.oval.constraint.NotNull;

public class ErdcBasicInfo {
    private final ErdcInstance instance;
    /**
     * Not copied into the instance; it is only validated here and read back by the owning page.
     */
    private Long selectedServiceGroupId;
    private ErdcPageMode erdcPageMode;

    public ErdcBasicInfo(final ErdcInstance instance) {
        this.instance = instance;
    }

    @IsInvariant
    @NotNull(message="Please specify a service name")
    @NotEmpty(message="Please specify a service name")
    @CheckWith.List({
            // Both entries use the same check class; the when expressions run it only when a name
            // is present and the assignment is System or Unassigned, and each case has its own
            // message.
            @CheckWith(value = ErdcNameCheck.class, message = "Duplicate service names for services belonging to the same element are not allowed", ignoreIfNull = false, when = "jrejs:_this.getErdcName() && _this.getAssignment() == 'System'"),
            @CheckWith(value = ErdcNameCheck.class, message = "Duplicate service names for unassigned hosts are not allowed", ignoreIfNull = false, when = "jrejs:_this.getErdcName() && _this.getAssignment() == 'Unassigned'")
    })
    public String getErdcName() {
        return instance.getName();
    }

    public void setErdcName(final String erdcName) {
        instance.setName(erdcName);
    }

    public String getErdcDescription() {
        return instance.getDescription();
    }

    public void setErdcDescription(final String description) {
        instance.setDescription(description);
    }

    public ErdcTargetType getAssignment() {
        return instance.getTargetType();
    }

    public void setAssignment(final ErdcTargetType assignment) {
        instance.setTargetType(assignment);
    }

    public Long getErdcBaseId() {
        return instance.getConfiguration().getErdcBaseId();
    }

    public void setErdcBaseId(final Long erdcBaseId) {
        instance.getConfiguration().setErdcBaseId(erdcBaseId);
    }

    /**
     * Required only when the assignment is System; with any other assignment a null entity id
     * passes.
     */
    @IsInvariant
    @NotNull(message="Please specify a system", when = "jrejs:_this.getAssignment() == 'System'")
    public Long getSelectedEntityId() {
        return instance.getEntityId();
    }

    public void setSelectedEntityId(final Long selectedEntityId) {
        instance.setEntityId(selectedEntityId);
    }

    /**
     * Required only when the assignment is ServiceGroup.
     */
    @IsInvariant
    @NotNull(message="Please specify a service group", when = "jrejs:_this.getAssignment() == 'ServiceGroup'")
    public Long getSelectedServiceGroupId() {
        return selectedServiceGroupId;
    }

    public void setSelectedServiceGroupId(Long selectedServiceGroupId) {
        this.selectedServiceGroupId = selectedServiceGroupId;
    }

    public ErdcPageMode getErdcPageMode() {
        return erdcPageMode;
    }

    /**
     * Sets the {@link ErdcPageMode} for this page.
     *
     * @param erdcPageMode The erdc page mode to set.
     */
    public void setErdcPageMode(final ErdcPageMode erdcPageMode) {
        this.erdcPageMode = erdcPageMode;
    }

    /**
     * Looks for another ERDC with the same name. The checker's result is negated, so a duplicate
     * that is found fails validation.
     */
    private static class ErdcNameCheck implements CheckWithCheck.SimpleCheck {
        @Override
        public boolean isSatisfied(final Object validatedObject, Object value) {
            ErdcBasicInfo erdcBasicInfo = (ErdcBasicInfo) validatedObject;
            String erdcName = (String) value;
            Session session = SessionManager.getSession();
            try {
                // When editing, the instance itself is excluded from the duplicate check
                Long erdcInstanceId = null;
                // The page mode must already be set; if it is null or anything other than Edit, no
                // id is passed.
                if (erdcBasicInfo.erdcPageMode == ErdcPageMode.Edit) {
                    erdcInstanceId = erdcBasicInfo.instance.getId();
                }
                switch (erdcBasicInfo.getAssignment()) {
                    case Unassigned:
                        return !DuplicateErdcNameChecker.checkUnassigned(session, erdcInstanceId, erdcName);
                    case System:
                        // Duplicates are looked for only among ERDCs of the selected entity.
                        return !DuplicateErdcNameChecker.checkForEntity(session, erdcInstanceId, erdcName, erdcBasicInfo.getSelectedEntityId());
                    // Any other assignment passes without a lookup.
                    default:
                        return true;
                }
            } finally {
                // Closed in finally so the session is released even when the lookup throws.
                session.close();
            }
        }
    }
}
