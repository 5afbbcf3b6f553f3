/*
 * Renders one EntityOutagesInfo as an entity element holding its display name and an outage-list.
 * The list has one block per transition, produced by OutageXmlWriter, or an info line when there
 * are none. setEntityOutagesInfo must be called before getXml.
 */
package com.meldaro.uptime.base.display.report.svcout;

import com.meldaro.uptime.base.util.XmlWriter;

import java.util.List;

public class EntityOutagesInfoXmlWriter {
    private EntityOutagesInfo entityOutagesInfo;

    public String getXml() {
        String displayName = entityOutagesInfo.getEntityDisplayName();
        List<StatusTransition> transitions = entityOutagesInfo.getTransitions();

        XmlWriter writer = new XmlWriter();
        writer.open("entity");
        writer.simpleTag("displayname", displayName);

        writer.open("outage-list");

        if (transitions == null || transitions.isEmpty()) {
            writer.simpleTag("info", "No outages for this system/node during the report time range.");
        }

        // A single OutageXmlWriter is re-pointed at each transition in turn.
        OutageXmlWriter outageWriter = new OutageXmlWriter();
        if (transitions != null) {
            for (StatusTransition transition : transitions) {
                outageWriter.setTranstion(transition);
                // Appended without encoding because it is already XML; encoding it would escape
                // its tags.
                writer.appendNoEncoding(outageWriter.getXml());
            }
        }

        writer.closeAll();
        return writer.toString();
    }

    public void setEntityOutagesInfo(EntityOutagesInfo hostOutagesInfo) {
        entityOutagesInfo = hostOutagesInfo;
    }
}
