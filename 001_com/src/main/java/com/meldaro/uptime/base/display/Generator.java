/*
 * Abstract base for report and graph generators. Start, end, report options and entity list are
 * not fields here; their getters and setters delegate to one shared DisplayParameters object. It
 * also holds the current entity id and its subtype. Subclasses supply process() and getTitle(),
 * and getURL() and getXML() return empty strings unless overridden.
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

import org.apache.log4j.Logger;

public abstract class Generator implements ReportEntity {

    //Major URL constants
    protected static final String URL_EQ = "=";
    /**
     * The ampersand is given in its XML/HTML-escaped form, so query strings built from these
     * constants can be embedded in markup.
     */
    protected static final String URL_AMP = "&amp;";
    protected static final String URL_QUERY = "?";
    private static Logger logger = Logger.getLogger(Generator.class);

    /**
     * A default object lets the delegating getters and setters work before setParameters is
     * called.
     */
    private DisplayParameters parameters = new DisplayParameters();

    private Long currentEntity;

    private EntitySubType currentSubType;

    public abstract DataContainer process();

    protected void logError(Exception e) {
        logger.error(e);
    }

    /**
     * With a null calendar this returns an empty string; otherwise it returns, for example,
     * "2007-01-01 00:00:00". A new formatter is created on every call.
     */
    public String calendarToFormattedString(Calendar calendar) {
        if (calendar == null) {
            return "";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(calendar.getTime());
    }

    @Override
    public void setParameters(DisplayParameters parameters) {
        // Replaces the whole object, so values stored earlier through setStart, setEnd and similar
        // setters on the old object no longer apply.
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

    @Override
    public String getURL() {
        return "";
    }

    @Override
    public String getXML() throws InterruptedException {
        return "";
    }

    /**
     * Looks up the host by id on each call and returns its display name, or null when the loader
     * returns no info.
     */
    public String getEntityName(Long entityId) {
        UptimeHostBasicInfoLoader basicInfoLoader = new UptimeHostBasicInfoLoader();
        basicInfoLoader.setId(entityId);

        HostBasicInfo basicInfo = basicInfoLoader.execute();

        if (basicInfo != null) {
            return basicInfo.getDisplayName();
        }
        return null;
    }
    
    @Override
    public Long getCurrentEntity() {
        return currentEntity;
    }
    
    @Override
    public void setCurrentEntity(Long currentEntity) {
        this.currentEntity = currentEntity;
    }

    public abstract String getTitle();
    
    /**
     * Queries the subtype for the current entity id but does not store it; callers assign it with
     * setCurrentSubType.
     */
    protected EntitySubType loadCurrentEntitySubType() {
        Long entityId = getCurrentEntity();

        EntitySubtypeByHostIdLoader loader = new EntitySubtypeByHostIdLoader();
        loader.setEntityId(entityId);

        EntitySubType subtype = loader.execute();
        return subtype;
    }

    /**
     * Requires setCurrentSubType to have been called first; isAixLpar below has the same
     * requirement.
     */
    public boolean isEsx3() {
        return currentSubType.isEsx3();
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
