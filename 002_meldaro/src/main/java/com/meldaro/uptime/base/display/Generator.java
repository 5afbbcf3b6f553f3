/*
 * Base for report and graph producers. It holds a DisplayParameters, a new empty one until
 * setParameters replaces it, and the start, end, report option and entity list accessors read and
 * write through whichever object it currently holds. Subclasses supply process and getTitle.
 * Current entity and subtype are plain fields set by callers; loadCurrentEntitySubType reads the
 * current entity but does not store its result, so callers pass it to setCurrentSubType before
 * isEsx or isAixLpar. getURL and getXML return empty strings here.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.display.graph.EntitySubtypeByHostIdLoader;
import com.meldaro.uptime.base.display.report.ReportEntity;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.event.erdc.HostBasicInfo;
import com.meldaro.uptime.base.event.erdc.UptimeHostBasicInfoLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public abstract class Generator implements ReportEntity {

    protected static final String URL_EQ = "=";
    /**
     * The ampersand is already in its XML-escaped form, so query strings built with it can be
     * placed straight into markup.
     */
    protected static final String URL_AMP = "&amp;";
    protected static final String URL_QUERY = "?";

    private DisplayParameters parameters = new DisplayParameters();
    private Long currentEntity;
    private EntitySubType currentSubType;

    /**
     * Runs this Generator's queries and returns the collected data.
     */
    public abstract DataContainer process();

    /**
     * returns a formatted string for use in the xml document
     *
     * @param calendar the calendar to format
     * @return calendar formatted as yyyy-MM-dd HH:mm:ss
     */
    public String calendarToFormattedString(Calendar calendar) {

        // A null calendar gives an empty string, not an exception.
        if (calendar == null) return "";
        // A new formatter on each call uses the default time zone; HH is the 24-hour clock, so
        // 1:05:09 PM on the fifth day of the first month of 2010 gives "2010-01-05 13:05:09".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Sets the display parameters used by this Generator.
     */
    public void setParameters(DisplayParameters parameters) {
        // Stores the reference, not a copy, so the protected setters below change the caller's
        // object.
        this.parameters = parameters;
    }

    protected void setStart(Calendar start) {
        parameters.setStart(start);
    }

    public Calendar getStart() {
        return parameters.getStart();
    }

    protected void setEnd(Calendar end) {
        parameters.setEnd(end);
    }

    public Calendar getEnd() {
        return parameters.getEnd();
    }

    protected void setReportOptions(List<String> reportOptions) {
        parameters.setReportOptions(reportOptions);
    }

    public List<String> getReportOptions() {
        return parameters.getReportOptions();
    }

    protected void setEntityList(List<Long> entityList) {
        parameters.setEntityList(entityList);
    }

    protected List<Long> getEntityList() {
        return parameters.getEntityList();
    }

    protected DisplayParameters getParameters() {
        return parameters;
    }

    public String getURL() {
        return "";
    }

    public String getXML() throws InterruptedException {
        return "";
    }

    public String getEntityName(Long entityId) {
        UptimeHostBasicInfoLoader basicInfoLoader = new UptimeHostBasicInfoLoader();
        basicInfoLoader.setId(entityId);
        // Returns the display name of the host basic info for this id, or null when the loader
        // returns nothing.
        HostBasicInfo basicInfo = basicInfoLoader.execute();
        if (basicInfo != null) {
            return basicInfo.getDisplayName();
        }
        return null;
    }

    public Long getCurrentEntity() {
        return currentEntity;
    }

    public void setCurrentEntity(Long currentEntity) {
        this.currentEntity = currentEntity;
    }

    /**
     * @return String to be displayed as the report page title.
     */
    public abstract String getTitle();

    /**
     * Uses the current entity, which must be set first; the loaded subtype is returned, not
     * stored.
     */
    protected EntitySubType loadCurrentEntitySubType() {
        Long entityId = getCurrentEntity();
        EntitySubtypeByHostIdLoader loader = new EntitySubtypeByHostIdLoader();
        loader.setEntityId(entityId);
        return loader.execute();
    }

    public boolean isEsx() {
        // Needs a subtype set through setCurrentSubType, since the field starts out null.
        return currentSubType.isEsx();
    }

    public boolean isAixLpar() {
        return currentSubType.isLpar();
    }

    public EntitySubType getCurrentSubType() {
        return currentSubType;
    }

    public void setCurrentSubType(EntitySubType currentSubType) {
        this.currentSubType = currentSubType;
    }
}
