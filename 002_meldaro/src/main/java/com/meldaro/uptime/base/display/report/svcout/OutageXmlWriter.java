/*
 * Renders one StatusTransition as an outage XML element with its time, state, service name,
 * message, display name and formatted duration. The transition comes from setTranstion; until that
 * is called, a default StatusTransition is used.
 */
package com.meldaro.uptime.base.display.report.svcout;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.util.XmlWriter;

import java.util.Date;

public class OutageXmlWriter {

    private final ReportDateFormatter dateFormatter = new ReportDateFormatter();
    private final OutageDurationFormatter durationFormatter = new OutageDurationFormatter();
    private StatusTransition transition = new StatusTransition();

    public String getXml() {
        XmlWriter writer = new XmlWriter();
        writer.open("outage");

        writer.simpleTagNoNewline("datetime", getSampleTime());

        // The state element carries a graphic attribute picked from the major status, followed by
        // the formatted state as its text.
        writer.open("state");
        writer.attribute("graphic", getGraphicFromMajorStatus(transition.getMajorStatus()));
        writer.append(transition.formatState());
        writer.close();

        writer.simpleTagNoNewline("servicename", transition.getInstanceName());
        writer.simpleTagNoNewline("message", transition.getMessage());
        writer.simpleTagNoNewline("displayname", transition.getDisplayName());
        writer.simpleTagNoNewline("duration", durationFormatter.format(transition.getOutageDuration()));
        writer.close();

        return writer.toString();
    }

    private String getSampleTime() {
        Date sampleTime = transition.getSampleTime();
        // A missing sample time writes an empty datetime element instead of formatting null.
        if (sampleTime == null) {
            return "";
        }
        return dateFormatter.dateToFormattedString(sampleTime);
    }

    public void setTranstion(StatusTransition transition) {
        this.transition = transition;
    }

    /**
     * Matches by prefix in the order OK, WARN, CRIT, so WARNING maps to the warn graphic. Any
     * other status gets the unknown graphic.
     */
    public String getGraphicFromMajorStatus(String majorStatus) {
        if (majorStatus.startsWith("OK")) {
            return "service-status-ok.gif";
        } else if (majorStatus.startsWith("WARN")) {
            return "service-status-warn.gif";
        } else if (majorStatus.startsWith("CRIT")) {
            return "service-status-critical.gif";
        }
        return "service-status-unknown.gif";
    }
}
