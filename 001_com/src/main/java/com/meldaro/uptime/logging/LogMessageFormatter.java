/*
 * Builds log text for service check instances. Each public method makes a phrase and passes it to
 * formatErdcMessage, which puts the identity string from formatIdentString in front, with one
 * space between. The identity names the service and its id, then either the host and host id or
 * the fact that no host is assigned; a null wrapper gives "null service".
 */
package com.meldaro.uptime.logging;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.ErdcRecheckEvent;

import java.text.SimpleDateFormat;

public class LogMessageFormatter {

    /**
     * Example: name PING-testhost, id 4, host testhost, host id 2 gives "service PING-testhost (4)
     * on host testhost (2)". Only the host id picks the unassigned branch, so a null hostname with
     * a non-null host id is printed as "null".
     */
    public static String formatIdentString(ErdcInstanceWrapper instanceWrapper) {
        if (instanceWrapper == null) {
            return "null service";
        }

        String serviceString = "service " + instanceWrapper.getName() + " (" + instanceWrapper.getId() + ")";

        String hostString = null;

        if (instanceWrapper.getHostId() == null) {
            hostString = " with unassigned host";
        } else {
            hostString = " on host " + instanceWrapper.getHostname() + " (" + instanceWrapper.getHostId() + ")";
        }

        String identString = serviceString + hostString;
        return identString;
    }

    public static String formatErdcStatusMessage(ErdcInstanceWrapper instanceWrapper, String status, String resultMessage) {
        String message = null;

        // A null status drops the result message, so it does not appear in the text.
        if (status == null) {
            message = "has no status";
        } else {
            message = "has " + status + " status (" + getInternalMessage(resultMessage) + ")";
        }

        return formatErdcMessage(instanceWrapper, message);
    }

    /**
     * Puts "no message" in place of a null result, so the parentheses never read "(null)".
     */
    private static String getInternalMessage(String resultMessage) {
        String internalMessage = "no message";
        if (resultMessage != null) {
            internalMessage = resultMessage;
        }
        return internalMessage;
    }

    public static String formatErdcRecheckSchedulingMessage(ERDCEvent event, int checkNumber, ErdcRecheckEvent recheckEvent) {

        SimpleDateFormat dateFormat = DateFormatFactory.createStandardFormatter();
        ErdcInstanceWrapper wrapper = event.getErdcInstance();
        // The next run time comes from the recheck event, not from the failed event, and is
        // formatted with the standard formatter.
        String nextRuntime = dateFormat.format(recheckEvent.getScheduledFor());

        return formatErdcMessage(wrapper, "failed check #" + checkNumber + ", rescheduling for " + nextRuntime);

    }

    public static String formatErdcRunningMessage(ErdcInstanceWrapper instanceWrapper) {
        return formatErdcMessage(instanceWrapper, "running");
    }

    public static String formatErdcLaunchingMessage(ErdcInstanceWrapper instanceWrapper) {
        return formatErdcMessage(instanceWrapper, "launching");
    }

    public static String formatErdcMessage(ErdcInstanceWrapper wrapper, String string) {
        String identString = formatIdentString(wrapper);
        return identString + " " + string;
    }

    public static String formatErdcFinishedMessage(ErdcInstanceWrapper instanceWrapper) {
        return formatErdcMessage(instanceWrapper, "finished");
    }

    /**
     * finalState must be non-null, because its toString supplies the status text; unlike
     * formatErdcStatusMessage, there is no branch for a missing status.
     */
    public static String formatErdcStatusMessageFromErdcState(ErdcInstanceWrapper instanceWrapper, ErdcSavedState finalState, String resultMessage) {
        String message = "has " + finalState.toString() + " status (" + getInternalMessage(resultMessage) + ")";
        return formatErdcMessage(instanceWrapper, message);
    }

}
