/*
 * Wraps an agent response with an OK or CRIT state. Text starting with "ERR" is CRIT, and its
 * formatted form drops those three characters and trims, so "ERR disk full" becomes "disk full". A
 * null response becomes "" and stays OK.
 */
package com.meldaro.uptime.erdc;

public class OutputMessageWithState {

    private String message;
    private ErdcTransientState state = ErdcTransientState.OK;

    public OutputMessageWithState(String response) {
        this.message = response;

        if (message == null) {
            message = "";
        }
        if (isMessageCrit(message)) {
            state = ErdcTransientState.CRIT;
        }
    }

    public String getFormattedMessage() {
        if (isMessageCrit(message)) {
            return message.substring(3).trim();
        }
        return message;
    }

    public boolean isCrit() {
        return state == ErdcTransientState.CRIT;
    }

    private boolean isMessageCrit(String message) {
        return message.startsWith("ERR");
    }

    /**
     * Forces CRIT even without the "ERR" prefix, so the formatted message is the reason unchanged.
     */
    public static OutputMessageWithState createError(String errorReason) {
        OutputMessageWithState errorMessage = new OutputMessageWithState(errorReason);
        errorMessage.state = ErdcTransientState.CRIT;
        return errorMessage;
    }
}
