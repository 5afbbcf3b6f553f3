/*
 * Builds log lines about service check instances by putting an identity string in front of a
 * status phrase. formatIdentString names the service with its id, then either its host with id or
 * a note that the host is unassigned. Every other public method passes its phrase through
 * formatErdcMessage, which joins the identity and the phrase with a single space. The methods are
 * static and keep no state.
 */
package com.meldaro.uptime.logging;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.ErdcRecheckEvent;
import com.meldaro.uptime.erdc.ErdcTransientState;

import java.text.SimpleDateFormat;

public class LogMessageFormatter {

    public static String formatIdentString(ErdcInstanceWrapper instanceWrapper) {
        if (instanceWrapper == null) {
            // A null wrapper still yields text, so formatErdcMessage(null, "test") gives "null
            // service test".
            return "null service";
        }

        String serviceString = "service " + instanceWrapper.getName() + " (" + instanceWrapper.getId() + ")";
        String hostString = null;
        // The host branch is chosen by host id alone, so a set host id with a null hostname prints
        // "on host null".
        if (instanceWrapper.getHostId() == null) {
            hostString = " with unassigned host";
        } else {
            hostString = " on host " + instanceWrapper.getHostname() + " (" + instanceWrapper.getHostId() + ")";
        }

        String identString = serviceString + hostString;
        return identString;
    }

    public static String formatErdcRunningMessage(ErdcInstanceWrapper instanceWrapper) {
        return formatErdcMessage(instanceWrapper, "running");
    }

    public static String formatErdcStatusMessage(ErdcInstanceWrapper instanceWrapper, ErdcTransientState state, String resultMessage) {
        String message = null;

        // With a null state the result message is dropped entirely.
        if (state == null) {
            message = "has no status";
        } else {
            message = "has " + state.toString() + " status " +
                            "(" + getInternalMessage(resultMessage) + ")";
        }

        return formatErdcMessage(instanceWrapper, message);
    }

    private static String getInternalMessage(String resultMessage) {
        String internalMessage = "no message";
        // Null result text becomes "no message", so the parentheses never hold "null".
        if (resultMessage != null) {
            internalMessage = resultMessage;
        }
        return internalMessage;
    }

    public static String formatErdcRecheckSchedulingMessage(ERDCEvent event, int checkNumber, ErdcRecheckEvent recheckEvent) {
        // A new formatter is made on every call. The recheck event supplies the time, while the
        // identity comes from the original event's instance.
        SimpleDateFormat dateFormat = DateFormatFactory.createStandardFormatter();
        ErdcInstanceWrapper wrapper = event.getErdcInstance();
        String nextRuntime = dateFormat.format(recheckEvent.getScheduledFor());

        return formatErdcMessage(wrapper, "failed check #" + checkNumber + ", rescheduling for " + nextRuntime);
    }

    public static String formatErdcLaunchingMessage(ErdcInstanceWrapper instanceWrapper) {
        return formatErdcMessage(instanceWrapper, "launching");
    }

    public static String formatErdcMessage(ErdcInstanceWrapper wrapper, String message) {
        String identString = formatIdentString(wrapper);
        return identString + " " + message;
    }

    public static String formatErdcFinishedMessage(ErdcInstanceWrapper instanceWrapper) {
        return formatErdcMessage(instanceWrapper, "finished");
    }

    public static String formatErdcStatusMessageFromErdcState(ErdcInstanceWrapper instanceWrapper, ErdcSavedState finalState, String resultMessage) {
        // The state's toString text is inserted as is; the tests expect UNKNOWN_HOST_DOWN to
        // render as "UNKNOWN/host down".
        String message = "has " + finalState.toString() + " status " + "(" + getInternalMessage(resultMessage) + ")";

        return formatErdcMessage(instanceWrapper, message);
    }

}
