/*
 * Runs the report by hand for entities 1, 2 and 3, from the epoch to now, and prints the XML. The
 * configuration is loaded before process(), and getXML() is called after process(), because
 * getXML() needs the finder that process() creates.
 */
package com.meldaro.uptime.base.display.report.cpusummary;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.DisplayParameters;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReportCPUUtilizationSummaryTestApp {

    public static void main(String[] args) {
        ReportCPUUtilizationSummary report = new ReportCPUUtilizationSummary();

        DisplayParameters params = new DisplayParameters();
        List<Long> list = new ArrayList<Long>();
        list.add(1L);
        list.add(2L);
        list.add(3L);
        params.setEntityList(list);

        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        // Starting at Date(0) makes the time range cover all stored data up to the present.
        startTime.setTime(new Date(0));
        endTime.setTime(new Date());

        params.setStart(startTime);
        params.setEnd(endTime);

        report.setParameters(params);

        // Must come before process(), which starts the database loaders.
        Uptime.loadConfig();

        report.process();
        System.out.println(report.getXML());

    }

}
