/*
 * Supplies MonitorAdder with the Exchange base name and that monitor's XML file name.
 */
package com.meldaro.setup.upgrade;

public class ExchangeMonitorAdder extends MonitorAdder {

	@Override
	protected String getErdcBaseName() {
		return "Exchange";
	}

	@Override
	protected String getMonitorXmlFilename() {
		return "MonitorExchange.xml";
	}

}
