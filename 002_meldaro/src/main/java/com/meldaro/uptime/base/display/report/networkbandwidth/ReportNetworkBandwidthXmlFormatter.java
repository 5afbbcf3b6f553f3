/*
 * Renders a ReportNetworkBandwidth as XML: a header block, then an entities element with one
 * interface element per interface of each entity. setReport and setParams must be called before
 * getXml, which hands both to the shared helper before writing. Each interface element carries
 * megabytes in and out, formatted by the helper. Only an entity's first interface carries the
 * entity name, so a reader can tell where each entity's rows begin.
 */
package com.meldaro.uptime.base.display.report.networkbandwidth;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.virtualization.ReportXmlWriterHelper;
import com.meldaro.uptime.base.util.XmlWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportNetworkBandwidthXmlFormatter {

	private ReportNetworkBandwidth report;
	private DisplayParameters params;
	private final ReportXmlWriterHelper helper = new ReportXmlWriterHelper();

	public void setReport(ReportNetworkBandwidth report) {
		this.report = report;
	}

	public String getXml() {
		helper.setReport(report);
		helper.setParams(params);

		XmlWriter writer = new XmlWriter();

		writeHeader(writer);
		writeEntities(writer);

		writer.closeAll();
		return writer.toString();
	}

	private void writeEntities(XmlWriter writer) {
		List<NetworkBandwidthEntity> data = report.getData();
		// With no data the entities element is left out entirely, not written empty.
		if (data.isEmpty()) {
			return;
		}

		writer.open("entities");

		for (NetworkBandwidthEntity entity : data) {
			writeEntity(writer, entity);
		}

		writer.close();
	}

	private void writeEntity(XmlWriter writer, NetworkBandwidthEntity entity) {
		Map<String, NetworkBandwidthInterface> x = entity.getNetworkBandwidthInterfaces();

		List<NetworkBandwidthInterface> interfaces = new ArrayList<NetworkBandwidthInterface>();
		// Interfaces are written in the map's value iteration order, and the first one in that
		// order gets the entity name.
		interfaces.addAll(x.values());

		boolean first = true;
		for (NetworkBandwidthInterface iface : interfaces) {
			if (first) {
				writeInterface(writer, iface, entity.getName());
				first = false;
			} else {
				writeInterface(writer, iface, "");
			}
		}
	}

	private void writeInterface(XmlWriter writer, NetworkBandwidthInterface iface, String entityName) {

		writer.open("interface");
		writer.simpleTag("entityname", entityName);
		writer.simpleTag("interfacename", iface.getName());
		// These getters compute and cache the megabyte values on first use, so the interface
		// totals must be complete by now.
		writer.simpleTag("mbin", helper.formatNumberDecimal(Double.valueOf(iface.getMegabytesIn())));
		writer.simpleTag("mbout", helper.formatNumberDecimal(Double.valueOf(iface.getMegabytesOut())));
		writer.close();
		writer.newline();
	}

	private void writeHeader(XmlWriter writer) {
		// The main header is left open so that the daily hours and ratio tags nest inside it; the
		// close below ends it.
		helper.writeMainHeaderNoClose(writer);
		helper.writeDailyHours(writer);
		// getPacketsToBytesRatio must not be null here, because intValue is called on it.
		writer.simpleTag("packetstobytesratio", report.getPacketsToBytesRatio().intValue());
		writer.close();

	}

	public void setParams(DisplayParameters params) {
		this.params = params;
	}
}
