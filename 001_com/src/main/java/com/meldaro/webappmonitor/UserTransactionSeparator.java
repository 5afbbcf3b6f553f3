/*
 * Splits a recorded script into named transactions. Each line is trimmed, and checkpoint marker
 * lines are left out of the text; a marker only sets the name of the pending transaction. The
 * first page line after a marker closes the lines gathered so far under that name and starts the
 * next buffer. Text left over at the end becomes one last transaction, named by a pending marker
 * or given a numbered default.
 */
package com.meldaro.webappmonitor;

import java.util.ArrayList;
import java.util.List;

public class UserTransactionSeparator {
    private  String newLine = "\n";
    /**
     * Any trimmed line that starts with this prefix counts as a checkpoint marker and is never
     * copied into a script.
     */
    private String transactionMarker = "CHK";

    public List<UserStringTransaction> separate(String scriptContents)  {
        List<UserStringTransaction> userStringTransactions = new ArrayList<UserStringTransaction>();

        if (scriptContents == null || scriptContents.trim().length() == 0)
            return userStringTransactions;
        // String.split drops trailing empty strings, so a final newline adds no extra line.
        String[] lines = scriptContents.split(newLine);

        StringBuffer currentBuffer = new StringBuffer();
        // Holds the name from the latest marker not yet used; a later marker before the next page
        // line overwrites it, so the last one wins.
        String lastSeenTransaction = null;


        for (String line : lines) {
            line = line.trim();
            if (isTransactionMarker(line))
                lastSeenTransaction = parseTransaction(line, userStringTransactions.size());

            if (lastSeenTransaction != null) {
                if (isPageMarker(line)) {
                    // A page line after a marker closes the buffer as one transaction, and that
                    // page line becomes the first line of the next buffer.
                    if (currentBuffer.length() > 0) {
                        String script = currentBuffer.toString();
                        currentBuffer = new StringBuffer();
                        if (! isTransactionMarker(line)) {
                            currentBuffer.append(line + newLine);
                        }

                        UserStringTransaction userStringTranscation = createUserStringTransaction(script, lastSeenTransaction);
                        userStringTransactions.add(userStringTranscation);
                        lastSeenTransaction = null;
                    } else {
                        // With nothing buffered yet, the page line just starts the buffer and the
                        // marker stays pending.
                        currentBuffer.append(line + newLine);
                    }
                } else if (isTransactionMarker(line)) {
                    // Do Nothing
                } else {
                    currentBuffer.append(line + newLine);
                }
            } else if (! isTransactionMarker(line)) {
                currentBuffer.append(line + newLine);
            }
        }
        // Leftover lines form the final transaction; with no pending marker after, say, 1 finished
        // transaction, the name is "Checkpoint 2".
        if (currentBuffer.length() > 0) {
            if (lastSeenTransaction == null)
                lastSeenTransaction = parseTransaction(transactionMarker, userStringTransactions.size());

            UserStringTransaction userStringTranscation = createUserStringTransaction(currentBuffer.toString(),
                    lastSeenTransaction);
            userStringTransactions.add(userStringTranscation);
        }

        return userStringTransactions;
    }

    public String parseTransaction(String line, int transactionsSeen) {
        if (line.trim().equals(transactionMarker)) {
            int transactionNumber = transactionsSeen + 1;
            return "Checkpoint " + transactionNumber;
        }
        // Skips the marker and one separator character, so "CHK Search Page" gives "Search Page".
        return line.substring(transactionMarker.length() + 1);
    }

    private UserStringTransaction createUserStringTransaction(String script, String lastSeenTransaction) {
        UserStringTransaction userStringTranscation = new UserStringTransaction();
        userStringTranscation.setScript(script);
        userStringTranscation.setName(lastSeenTransaction);
        return userStringTranscation;
    }

    private boolean isTransactionMarker(String line) {
        return line.startsWith(transactionMarker);
    }

    private boolean isPageMarker(String line) {
        return line.startsWith("page");
    }
}
