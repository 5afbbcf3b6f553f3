/*
 * Base for report entities that produce only XML: each of the four URL, parameter and
 * current-entity methods of ReportEntity throws UnsupportedOperationException, so callers must not
 * use them on subclasses, which supply getXML themselves.
 */
package com.meldaro.uptime.base.display.report.vsphere;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.ReportEntity;

public abstract class XmlOnlyReportEntity implements ReportEntity {

    @Override
    public String getURL() {
        throw new UnsupportedOperationException("unsupported method called");
    }

    @Override
    public void setParameters(DisplayParameters parameters) {
        throw new UnsupportedOperationException("unsupported method called");
    }

    @Override
    public void setCurrentEntity(Long entity) {
        throw new UnsupportedOperationException("unsupported method called");
    }

    @Override
    public Long getCurrentEntity() {
        throw new UnsupportedOperationException("unsupported method called");
    }
}
