/*
 * Base class for host checks. It holds the host name, entity type, host id, query flag and an
 * ordered command list, all filled in before checkSystem runs. Subclasses override checkSystem and
 * the credential and port accessors they need; the defaults here ignore their input or return
 * placeholder text. getParameters chooses between an empty Parameters in query mode and the
 * parameters stored for the host id.
 */
package com.meldaro.uptime.support.entityscan;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.util.Parameters;

import java.util.ArrayList;

public class UptimeHostEntity {

    private String hostname;
    private Integer entityTypeId;
    /**
     * Commands keep their order of addition, and duplicates are kept and run again;
     * getEntityCommands hands out this same list, not a copy.
     */
    private ArrayList<String> entityCommands = new ArrayList<String>();
    /**
     * Primitive field, so passing null to setHostId throws NullPointerException when the value is
     * unboxed.
     */
    private long hostid;
    private boolean query;

    // Setters and getters
    void setQuery(boolean query) {
        this.query = query;

    }

    boolean getQuery() {
        return this.query;
    }

    void setEntityType(Integer entity) {
        this.entityTypeId = entity;
    }

    private Long getHostId() {
        return hostid;
    }

    void setHostId(Long id) {
        hostid = id;
    }

    Integer getEntityType() {
        return entityTypeId;
    }

    void setHost(String host) {
        this.hostname = host;
    }

    String getHost() {
        return this.hostname;
    }

    ArrayList<String> getEntityCommands() {
        return this.entityCommands;
    }

    void addEntityCommands(String commands) {
        this.entityCommands.add(commands);
    }

    String checkSystem() {
        return "Host Not Implemented";
    }

    Parameters getParameters() {
        // In query mode subclasses fill the empty Parameters themselves; otherwise the stored
        // parameters are loaded by host id, so setHostId must have been called first.
        if (this.query) {
            return new Parameters();
        } else {
            PerformanceErdcInstanceByEntityLoader erdc_instance = new PerformanceErdcInstanceByEntityLoader();
            erdc_instance.setEntityId(this.getHostId());
            ErdcInstance perf_gatherer = erdc_instance.load();
            Parameters parms = perf_gatherer.getParameters();
            return parms;
        }
    }

    /*
   Defaults; subclasses override the ones they use
     */
    void setSSL(String temp) {
    }

    void setUserName(String temp) {
    }

    void setPrivPassword(String temp) {
    }

    void setAuthPassword(String temp) {
    }

    void setPort(String temp) {
    }

    void setPassword(String temp) {
    }

    String getPrivPassword() {
        return "not implemented";
    }
    Boolean getSSL(){
        // Default used by subclasses that do not set an SSL flag.
        return false;
    }
    String getAuthPassword() {
        return "not implemented";
    }

    String getPort() {
        return "not implementend";
    }

    String getUserName() {
        return "not implemented";
    }

    String getPassword() {
        return "not implemented";
    }
}
