/*
 * Serves an XML performance element that compares how many performance samples were stored in the
 * last five minutes, hour and day with the number expected per day from the configured check
 * intervals.
 */
package com.meldaro.uptime.support;

import com.meldaro.uptime.base.util.XmlWriter;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PerformanceStatusServlet extends HttpServlet implements Outputable {

    @Override
    public String getOutput() {
        XmlWriter writer = new XmlWriter();

        writer.open("performance");
        writer.newline();
        addLauncherStats(writer);
        writer.close();
        String string = writer.toString();
        return string;
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        resp.getWriter().write(getOutput());
    }

    private void addLauncherStats(XmlWriter xml) {
        RecentSampleCountLoader loader = new RecentSampleCountLoader();
        // One loader is reused, so each setMinutesAgo call must come before its execute, because
        // the window is read when the query runs; 1440 minutes is one day.
        loader.setMinutesAgo(5);
        xml.simpleTag("samples_in_last_five_minutes", loader.execute().intValue());
        loader.setMinutesAgo(60);
        xml.simpleTag("samples_in_last_hour", loader.execute().intValue());
        loader.setMinutesAgo(1440);
        xml.simpleTag("samples_in_last_day", loader.execute().intValue());
        SampleCountTargetLoader targetLoader = new SampleCountTargetLoader();
        // The target is a daily figure, so it compares directly only with the last-day count.
        xml.simpleTag("daily_target", targetLoader.execute().intValue());
    }

}
