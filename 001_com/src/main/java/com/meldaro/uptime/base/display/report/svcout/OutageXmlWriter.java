/*
 * Renders one StatusTransition as an outage element whose children are datetime, state,
 * servicename, message, displayname and duration, in that order. The transition starts as an empty
 * StatusTransition, so getXml works before setTranstion is called. Date and duration text come
 * from the two formatter fields. The state element's graphic attribute is picked from the major
 * status by prefix.
 */
package com.meldaro.uptime.base.display.report.svcout;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.util.XmlWriter;

import java.util.Date;

public class OutageXmlWriter {
    private ReportDateFormatter dateFormatter = new ReportDateFormatter();
    private OutageDurationFormatter durationFormatter = new OutageDurationFormatter();
    private StatusTransition transition = new StatusTransition();

    public String getXml() {
        XmlWriter writer = new XmlWriter();
        writer.open("outage");
        // A null sample time gives an empty datetime element, as in the default case.
        writer.simpleTagNoNewline("datetime", getSampleTime());
        writer.open("state");
        // The attribute comes between open and append, so it lands in the state start tag; the
        // tests expect output such as <state graphic="...">OK (recovery)</state>.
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
        if (sampleTime == null) {
            return "";
        } else {
            return dateFormatter.dateToFormattedString(sampleTime);
        }
    }

    public void setTranstion(StatusTransition transition) {
        this.transition = transition;
    }

    /**
     * Matching is by prefix, so "OKAY" also maps to the ok graphic. Anything else gets the unknown
     * graphic, including the empty string that the transition's getter returns for a null status.
     * A null passed directly here throws NullPointerException.
     */
    public String getGraphicFromMajorStatus(String majorStatus) {
        if (majorStatus.startsWith("OK")) {
            return "service-status-ok.gif";
        } else if (majorStatus.startsWith("WARN")) {
            return "service-status-warn.gif";
        } else if (majorStatus.startsWith("CRIT")) {
            return "service-status-critical.gif";
        } else {
            return "service-status-unknown.gif";
        }
    }
}
