package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.display.DisplayParameters;

/**
 * One renderable piece of a report, such as a chart, tied to the entity it is drawn for.
 */
public interface ReportEntity {
    /*
     * Returns the URL of this entity.
     *
     * @return The URL
     */
    public String getURL();

    /*
     * Returns the complete result in XML markup.
     *
     * @return The XML markup
     */
    public String getXML() throws InterruptedException;

    /*
     * Add parameters to the chart
     *
     * @param params The parameters
     */
    public void setParameters(DisplayParameters params);

    /**
     * Entity this piece belongs to; CompositeReport starts a new system group each time it
     * changes.
     */
    public void setCurrentEntity(Long entityId);

    public Long getCurrentEntity();
}
