/*
 * Minimal ReportEntity for tests: only the current entity id is stored; URL and XML return null,
 * and the given parameters are ignored.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.display.report.ReportEntity;

class FakeReportEntity implements ReportEntity {

    private Long currentEntity;

    public FakeReportEntity() {
    }

    public String getURL() {
        return null;
    }

    public String getXML() {
        return null;
    }

    public void setParameters(DisplayParameters parameters) {
        ;
    }

    public Long getCurrentEntity() {
        return currentEntity;
    }

    public void setCurrentEntity( Long currentEntity ) {
        this.currentEntity = currentEntity;
    }

}
