/*
 * Holds the recorded text in a StringBuffer and, on every append, notifies the one registered
 * listener with an "updateResults" action event, calling it on the thread that appended.
 * RecorderApplet registers itself and refreshes its text area in response.
 */
package com.meldaro.webappmonitor.recorder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ResultsObject {

    private ActionListener listener;

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    private StringBuffer resultsBuffer = new StringBuffer();

    public StringBuffer getResultsBuffer() {
        return resultsBuffer;
    }

    public void setResultsBuffer(StringBuffer resultsBuffer) {
        this.resultsBuffer = resultsBuffer;
    }

    public void append(String string) {
        resultsBuffer.append(string);
        if (listener != null) {
            // The event id of 1 and "updateResults" command are what RecorderApplet's
            // actionPerformed matches on.
            listener.actionPerformed(new ActionEvent(this, 1, "updateResults"));
        }
    }

    public void append(StringBuffer sb) {
        append(sb.toString());
    }

    public String getText() {
    	return resultsBuffer.toString();
    }

	public void clear() {
		// Swaps in a new buffer, so a buffer obtained earlier from getResultsBuffer keeps its old
		// contents.
		resultsBuffer = new StringBuffer();
	}
}
