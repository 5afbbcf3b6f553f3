package com.meldaro.uptime.erdc.custom.page;

import com.google.common.base.Objects;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.validation.oval.ValidateNestedProperty;
import com.meldaro.uptime.erdc.ErdcPageMode;

import net.sf.oval.configuration.annotation.IsInvariant;

/**
 * <p> The basic page for a single ERDC instance. Instances of this class
 * should have the correct invariants defined.
 */
public class CustomErdcPage implements ErdcInstancePage {
    /**
     * A page for a custom ERDC must keep track of the underlying
     * {@link ErdcInstance} object.
     */
    private final ErdcInstance instance;

    /**
     * Every section below wraps this same instance, so edits made through any of them land on one
     * shared object rather than on copies.
     */
    private final ErdcBasicInfo erdcBasicInfo;
    private final ErdcTimingSettings timingSettings;
    private final ErdcAlertSettings alertSettings;
    private final ErdcMonitoringPeriodSettings monitoringPeriod;
    private final ErdcAlertProfilesSection alertProfilesSection;
    private final ErdcActionProfilesSection actionProfilesSection;

    /**
     * Null until setErdcPageMode is called; the duplicate-name check treats anything other than
     * Edit as a new instance.
     */
    private ErdcPageMode erdcPageMode;

    /**
     * Create a Custom ERDC page for the given instance.
     *
     * @param erdcInstance to the ERDC instance this page will be used to manage.
     */
    public CustomErdcPage (final ErdcInstance erdcInstance) {
        // The instance must be assigned before the sections are built, since each section captures
        // it in its constructor.
        instance = erdcInstance;
        erdcBasicInfo = new ErdcBasicInfo(instance);
        timingSettings = new ErdcTimingSettings(instance);
        alertSettings = new ErdcAlertSettings(instance);
        monitoringPeriod = new ErdcMonitoringPeriodSettings(instance);
        alertProfilesSection = new ErdcAlertProfilesSection(instance);
        actionProfilesSection = new ErdcActionProfilesSection(instance);
    }

    /**
     * Create a page for a new custom ERDC instance that has not been saved to
     * the database yet.
     */
    public CustomErdcPage() {
        // A fresh, unsaved instance has no id yet, which is why the duplicate-name check only uses
        // the id in Edit mode.
        this(new ErdcInstance());
    }

    /**
     * Access the basic ERDC information. This provides access to the ERDC name,
     * description, target type and so on. This is where the ERDC library id is set for
     * new Custom ERDC page. Any invariants as a result of where the ERDC is assigned
     * should be set here.
     */
    @IsInvariant
    @ValidateNestedProperty
    public ErdcBasicInfo getErdcBasicInfo() {
        return erdcBasicInfo;
    }

    /**
     * Access the timing settings for the ERDC. This includes whether the ERDC should be
     * monitored or not. Any timing related invariants should be set here.
     */
    @IsInvariant
    @ValidateNestedProperty
    public ErdcTimingSettings getTimingSettings() {
        return timingSettings;
    }

    /**
     * Access the alert settings for the ERDC. This includes whether the notifications
     * should be sent or not, as well as the alert interval and what state changes
     * should raise an alert.
     *
     * @return alert settings for the ERDC.
     */
    @IsInvariant
    @ValidateNestedProperty
    public ErdcAlertSettings getAlertSettings() {
        return alertSettings;
    }

    public ErdcMonitoringPeriodSettings getMonitoringPeriod() {
        return monitoringPeriod;
    }

    public ErdcAlertProfilesSection getAlertProfilesSection() {
        return alertProfilesSection;
    }

    public ErdcActionProfilesSection getActionProfilesSection() {
        return actionProfilesSection;
    }

    @Override
    public String toString() {
        ErdcBasicInfo basicInfo = getErdcBasicInfo();
        // The helper is keyed on the basic info object, so the printed class name is ErdcBasicInfo
        // rather than this page.
        Objects.ToStringHelper toStringHelper = Objects.toStringHelper(basicInfo);
        toStringHelper.add("Name", basicInfo.getErdcName());
        toStringHelper.add("Description", basicInfo.getErdcDescription());
        toStringHelper.add("Assignment", basicInfo.getAssignment());
        toStringHelper.add("EntityId", basicInfo.getSelectedEntityId());
        toStringHelper.add("ServiceGroupId", basicInfo.getSelectedServiceGroupId());
        return toStringHelper.toString();
    }

    @Override
    public ErdcInstance getErdcInstance() {
        return instance;
    }

    @Override
    public Long getServiceGroupId() {
        // The service group id lives only on the basic info section and is never written into the
        // instance, so it is read from there.
        return erdcBasicInfo.getSelectedServiceGroupId();
    }

    @Override
    public ErdcPageMode getErdcPageMode() {
        return erdcPageMode;
    }

    /**
     * Sets the {@link ErdcPageMode} for this page.
     *
     * @param erdcPageMode The erdc page mode to set.
     */
    public void setErdcPageMode(final ErdcPageMode erdcPageMode) {
        // The mode is pushed into the basic info as well, because its name check reads the mode
        // from its own field, not from this page.
        this.erdcPageMode = erdcPageMode;
        erdcBasicInfo.setErdcPageMode(erdcPageMode);
    }
}
