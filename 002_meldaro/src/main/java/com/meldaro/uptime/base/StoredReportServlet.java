/*
 * Runs one stored report synchronously on the request thread and answers with a plain status word.
 * doGet loads the report named by the "id" parameter and passes it to
 * RunScheduledReportsTask.runReportLocally. It then writes OK, CANCEL for an interruption, or
 * ERROR for any other failure, always with HTTP 200; POST behaves the same.
 */
package com.meldaro.uptime.base;

import com.meldaro.uptime.base.display.report.stored.RunScheduledReportsTask;
import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.StoredReportTable;
import com.meldaro.uptime.database.InstanceLoader;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class StoredReportServlet extends HttpServlet {
    private static final Logger logger = LogManager.getLogger(StoredReportServlet.class);


    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String idString = request.getParameter("id");
        // A missing or non-numeric id throws here, before the try, so the error leaves doGet
        // instead of yielding ERROR.
        Long id = new Long(idString);
        String status = "OK";

        // Loading also happens outside the try, so a load failure escapes doGet as well.
        final StoredReport report = getStoredReport(id);
        try {
            runReport(report);
        } catch(InterruptedException e) {
            logger.info(report.getName() + " cancelled by used");
            status = "CANCEL";
        } catch (Throwable e) {
            // Any other failure is reduced to ERROR and is not logged here.
            status = "ERROR";
        }

        // The status is 200 even for CANCEL and ERROR, so the caller must read the body word.
        response.setStatus(HttpServletResponse.SC_OK);
        ServletOutputStream os = response.getOutputStream();
        os.print(status);
        os.flush();
        os.close();
    }

    private void runReport(StoredReport report) throws Throwable {
        final RunScheduledReportsTask task = new RunScheduledReportsTask();
        logRunningReport(report);
        task.runReportLocally(report);
    }

    private void logRunningReport(StoredReport report) {
        long threadId = Thread.currentThread().getId();
        String name = report.getName();
        logger.info("accepted request for " + name + "(" + report.getId() + ")" + " in thread: " + threadId);
    }

    private StoredReport getStoredReport(Long id) {
        InstanceLoader<StoredReport> loader = new InstanceLoader<StoredReport>(new StoredReportTable());
        loader.setId(id);
        StoredReport report = loader.execute();
        return report;
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        doGet(request, response);
    }
}
