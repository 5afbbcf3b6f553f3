/*
 * Holds one data center's row from data_center_details and turns its fields into SQL fragments and
 * a browser window name. The methods formulateOffset, toEmsTimeZone and getRemoteTable only return
 * text for a caller's query and run nothing. Their output is therefore only as right as the
 * offset, time zone name and database link stored here.
 */
package com.meldaro.uptime.base.ems.datacenter.details;

import com.meldaro.uptime.base.ems.sqlbuilder.TimeZoneSqlHelper;
import com.meldaro.uptime.base.util.AlphaNumericValidator;

import java.util.Date;

public class DataCenterDetails {

    private Long id;
    private Long entityId;
    private String shortName;
    private String url;
    private String dbLinkName;
    /**
     * Added into ids by formulateOffset; as a primitive it is 0 unless the int constructor or the
     * setter gives it a value.
     */
    private int offset;
    private Date configurationLastReplicated;
    private Long erdcStatusTransitionLogLatestId;
    private String timeZoneName;

    public DataCenterDetails() {
    }

    public DataCenterDetails(int offset) {
        this.offset = offset;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public Date getConfigurationLastReplicated() {
        return configurationLastReplicated;
    }

    public void setConfigurationLastReplicated(Date configurationLastReplicated) {
        this.configurationLastReplicated = configurationLastReplicated;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDbLinkName() {
        return dbLinkName;
    }

    public void setDbLinkName(String dbLinkName) {
        this.dbLinkName = dbLinkName;
    }

    public Long getErdcStatusTransitionLogLatestId() {
        return erdcStatusTransitionLogLatestId;
    }

    public void setErdcStatusTransitionLogLatestId(Long statusTransitionLatestId) {
        this.erdcStatusTransitionLogLatestId = statusTransitionLatestId;
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public String getTimeZoneName() {
        return timeZoneName;
    }

    public void setTimeZoneName(String timeZone) {
        this.timeZoneName = timeZone;
    }

    /**
     * Built from the short name with invalid characters removed; DataCenterDetailsTest expects the
     * short name "shortname" to yield "window_shortname".
     */
    public String getLinkTarget() {
        return "window_" + AlphaNumericValidator.stripInvalidCharacters(shortName);
    }

    /**
     * Yields SQL text, not a number: column "id" with offset 3 gives "1000*id+3".
     */
    public String formulateOffset(String column) {
        return "1000*" + column + "+" + getOffset();
    }

    /**
     * A new helper is made per call and given the stored time zone name, so setTimeZoneName must
     * be called first.
     */
    public String toEmsTimeZone(String columnName) {
        String timeZone = getTimeZoneName();
        TimeZoneSqlHelper helper = new TimeZoneSqlHelper();
        return helper.toEmsTimeZone(columnName, timeZone);
    }

    /**
     * Qualifies a table with the database link, so table "hosts" and link "dc1" give "hosts@dc1".
     */
    public String getRemoteTable(String tableName) {
        return tableName + '@' + getDbLinkName();
    }
}
