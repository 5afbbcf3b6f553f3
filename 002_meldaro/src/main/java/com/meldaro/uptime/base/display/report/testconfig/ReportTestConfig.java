/*
 * A check report that shows which host and command port the reporting process is running on.
 * process wraps the generator itself in a container, and getXML builds the result as an HTML
 * header followed by one plain sentence. configureContainer sets nothing on the container, so no
 * stylesheet names or report name are set here.
 */
package com.meldaro.uptime.base.display.report.testconfig;

import com.meldaro.uptime.base.ReportHtmlHelper;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.configuration.UptimeConfig;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Tests the report instance configuration.
 * It returns the hostname and port the instance is running on.
 */
public class ReportTestConfig extends ReportGenerator {

    @Override
    public void configureContainer(ReportDataContainer container) {
        // Nothing to configure
    }

    @Override
    public DataContainer process() {
        // Unlike other generators, configureContainer is not called here, and the container holds
        // only this generator.
        ReportDataContainer container = new ReportDataContainer();
        container.addReportEntity(this);
        return container;
    }

    @Override
    public String getXML() {
        UptimeConfig config = Uptime.getConfiguration();

        // If the local host name cannot be resolved, the text still renders, with an empty name,
        // as "Reporting is running on :" followed by the port.
        String hostname = "";
        try {
            hostname = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            // hostname stays empty
        }
        // The port comes from the command port setting, not from any socket being used.
        Integer port = config.getCommandPort();

        ReportHtmlHelper htmlHelper = new ReportHtmlHelper();
        StringBuilder out = new StringBuilder();
        String header = htmlHelper.getHTMLHeader("Report Configuration Test Result", null);
        out.append(header);

        // The sentence is appended straight after the header text with no surrounding markup.
        String message = "Reporting is running on " +hostname + ":"+ port;
        out.append(message);

        return out.toString();
    }

    @Override
    public String getTitle() {
        return "Testing Report Instance Configuration";
    }

    @Override
    public HostFilter getHostFilter() {
        // Returns null, so this report supplies no host filter.
        return null;
    }

}
