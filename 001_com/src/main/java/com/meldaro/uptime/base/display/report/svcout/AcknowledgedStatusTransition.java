/*
 * Adds acknowledgement details to the inherited message and an [ACK] tag to the formatted state.
 * ackMessage joins the opening text, the minutes between the inherited sample time and ackTime, an
 * optional by-line and an optional quoted note. The sample time must be set before getMessage or
 * ackMessage is called.
 */
package com.meldaro.uptime.base.display.report.svcout;

import java.util.Date;

/**
 * Status transition whose message includes the acknowledgement details
 * for display in the report
 */
public class AcknowledgedStatusTransition extends StatusTransition {
    private final String firstName;
    private final String lastName;
    private final String message;
    private final Date   ackTime;

    public AcknowledgedStatusTransition(String firstName, String lastName, String message, Date ackTime) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.message = message;
        this.ackTime = ackTime;
    }

    @Override
    public String getMessage() {
        return super.getMessage() + ackMessage();
    }

    public String ackMessage() {
        StringBuilder text = new StringBuilder();
        text.append(" (Acknowledged");
        text.append(howSoon());
        text.append(byLine());
        text.append(quotedMessage());
        text.append(")");
        return text.toString();        
    }

    private String howSoon() {
        // Rounded to the nearest minute: 4 min 58 s gives 4.97, so 5; 15 s gives 0.25, so 0 and
        // the less-than-a-minute text, as does any negative gap; 30 s rounds up to 1.
        long mins = dateDiffInMinutes(getSampleTime(), ackTime);
        if (mins < 1) return " after less than a minute";
        if (mins == 1) return " after 1 minute";
        return " after " + mins + " minutes";

    }

    private boolean isset(String value) {
        return value != null && !value.equals("");
    }

    private String quotedMessage() {
        if (!isset(message)) {
            return "";
        }
        return ": \"" + message + "\"";
    }

    private String byLine() {
        // Only firstName decides whether the by-line appears; lastName is appended as it is.
        if (!isset(firstName)) return "";
        return " by " + firstName + " " + lastName;
        

    }

    /**
     * Returns difference between two dates as minutes.
     * 
     * @param date1
     * @param date2
     * @return the date difference as minutes, rounded
     */
    private long dateDiffInMinutes(Date date1, Date date2) {
        
        // Both dates must be non-null, or getTime throws NullPointerException.
        long time1 = date1.getTime();
        long time2 = date2.getTime();
        
        long millisDifference = (time2 - time1);
        long minsDifference = round(millisDifference, 60000.0);
        
        return minsDifference;
    }

    /**
     * Dividing as doubles lets Math.round round half up instead of truncating as long division
     * would.
     */
    private long round(double numerator, double denominator) {
        return Math.round(numerator/denominator);
    }


    @Override
    public String formatState()  {
        return super.formatState() + " [ACK]";
    }  
}
