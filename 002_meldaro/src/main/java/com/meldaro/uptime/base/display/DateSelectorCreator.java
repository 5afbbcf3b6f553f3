package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.event.Clock;
import com.meldaro.uptime.base.util.Parameters;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Builds a processed DateSelector from the date range parameters of a request: range_type,
 * explicitstart and explicitend, quickdatetype and quickdatevalue, and relativedate.
 */
public class DateSelectorCreator {

    /**
     * A real clock by default; setNow lets a fixed clock be used instead.
     */
    private Clock now = new Clock();
    private Parameters parameters;

    public void setNow(Clock now) {
        this.now = now;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    /**
     * A missing or non-numeric quickdatevalue counts as 0.
     */
    public DateSelector createDataSelector() {
        DateSelector selector = new DateSelector(now);
        selector.setExplicitStart(parameters.get("explicitstart"));
        selector.setExplicitEnd(parameters.get("explicitend"));
        selector.setQuickOption(parameters.get("quickdatetype"));
        selector.setQuickValue(NumberUtils.toInt(parameters.get("quickdatevalue")));
        selector.setRangeType(parameters.get("range_type"));
        selector.setRelativeOption(parameters.get("relativedate"));
        // Called after every setter, so processing sees all of the request's options.
        selector.process();
        return selector;
    }
}
