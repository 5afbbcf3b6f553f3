package com.meldaro.webappmonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Separates a list of pages into a list of UserTransactions.
 * 
 * For example,
 * 
 *  COOKIEJAR TRACK-OBE
 *  page LOGIN
 *  request <url>
 *  request <url>
 *  request <url>
 *  CHK Login View
 * 
 * Is one UserCheckpoint.
 *
 */
public class UserTransactionSeparator {

    private static final String newLine = "\n";
    private static final String transactionMarker = "CHK";

    /**
     * Separates an entire multi-user script into individual transactions that
     * can be played back.
     * 
     * One transaction per name encountered.
     */
    public List<UserStringTransaction> separate(String scriptContents) {
        List<UserStringTransaction> userStringTransactions = new ArrayList<UserStringTransaction>();
        // Null or blank input yields an empty list, never null.
        if (scriptContents == null || scriptContents.trim().length() == 0) {
            return userStringTransactions;
        }
        String[] lines = scriptContents.split(newLine);
        StringBuilder currentBuffer = new StringBuilder();
        String lastSeenTransaction = null;
        for (String line : lines) {
            // Lines are trimmed, so indented markers still match. Blank lines are kept as a bare
            // newline.
            line = line.trim();
            if (isTransactionMarker(line)) {
                // A later CHK before the next page replaces an earlier one, so the last name wins.
                // CHK lines themselves never enter any script.
                lastSeenTransaction = parseTransaction(line, userStringTransactions.size());
            }
            // A transaction closes only at the first page line after a CHK, so requests between a
            // CHK and that page stay in the earlier transaction.
            if (lastSeenTransaction != null && isPageMarker(line)) {
                if (currentBuffer.length() > 0) {
                    String script = currentBuffer.toString();
                    currentBuffer = new StringBuilder();
                    /*
                     * Don't add the next transaction marker, the page marker
                     * will be added during split
                     */
                    if (!isTransactionMarker(line)) {
                        // The page line that closes a transaction starts the next buffer, so it
                        // becomes the first line of the next script.
                        currentBuffer.append(line + newLine);
                    }
                    UserStringTransaction userStringTranscation = createUserStringTransaction(script,
                            lastSeenTransaction);
                    userStringTransactions.add(userStringTranscation);
                    lastSeenTransaction = null;
                } else {
                    currentBuffer.append(line + newLine);
                }
            }
            else if (!isTransactionMarker(line)) {
                currentBuffer.append(line + newLine);
            }
        }
        if (currentBuffer.length() > 0) {
            // Trailing lines with no CHK after them still form a transaction, given a default name
            // such as "Checkpoint 3" when two came before.
            if (lastSeenTransaction == null) {
                /*
                 * If script ends and no transaction name has been seen, create a name!
                 */
                lastSeenTransaction = parseTransaction(transactionMarker, userStringTransactions.size());
            }
            UserStringTransaction userStringTranscation = createUserStringTransaction(currentBuffer.toString(),
                    lastSeenTransaction);
            userStringTransactions.add(userStringTranscation);
        }
        return userStringTransactions;
    }

    public String parseTransaction(String line, int transactionsSeen) {
        // A bare "CHK" gets a numbered name. For example, with 0 transactions already seen it gets
        // "Checkpoint 1".
        if (line.trim().equals(transactionMarker)) {
            int transactionNumber = transactionsSeen + 1;
            return "Checkpoint " + transactionNumber;
        }
        // Assumes exactly one separator character after "CHK": "CHK Search Page" gives "Search
        // Page".
        return line.substring(transactionMarker.length() + 1);
    }

    private UserStringTransaction createUserStringTransaction(String script, String lastSeenTransaction) {
        UserStringTransaction userStringTranscation = new UserStringTransaction();
        userStringTranscation.setScript(script);
        userStringTranscation.setName(lastSeenTransaction);
        return userStringTranscation;
    }

    private boolean isTransactionMarker(String line) {
        // A prefix match, so any line beginning with these three letters counts as a marker.
        return line.startsWith(transactionMarker);
    }

    private boolean isPageMarker(String line) {
        return line.startsWith("page");
    }

}
