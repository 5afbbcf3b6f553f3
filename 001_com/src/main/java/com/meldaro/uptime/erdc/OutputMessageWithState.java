/*
 * Wraps a response text and derives a CRIT or TBD state from it. A text starting with "ERR" is
 * CRIT and loses that prefix when formatted. A null text becomes empty. createError forces CRIT
 * whatever the text.
 */
package com.meldaro.uptime.erdc;

public class OutputMessageWithState {
    private String message;
    private ErdcTransientState state = ErdcTransientState.TBD;

    public OutputMessageWithState(String response) {
        message = response;
        if (message == null)
        {
        	message = "";
        }
        
        if (isMessageCrit(message)) {
            state = ErdcTransientState.CRIT;
        }
    }

    public String getFormattedMessage() {
        if (isMessageCrit(message)) {
            // Drops the three prefix characters and trims, so "ERR  very bad " becomes "very bad".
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

    public static OutputMessageWithState createError(String errorReason) {
        OutputMessageWithState errorMessage = new OutputMessageWithState(errorReason);
        // The state is set after construction, so a reason without the prefix is CRIT but is still
        // returned unchanged by getFormattedMessage.
        errorMessage.state = ErdcTransientState.CRIT;
        return errorMessage;
    }
}
