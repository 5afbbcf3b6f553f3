/*
 * Checks page contents against a required phrase and a forbidden phrase. isValid stores both
 * search results in fields, and the no-argument getErrorMessage reads them back, so it reflects
 * only the latest isValid call. Before any call both flags are false, which yields the "was not
 * found" message.
 */
package com.meldaro.uptime.erdc;

public class HttpResultsValidator {
    private String mustAppear;
    private String mustNotAppear;
    private boolean badWordsFound;
    private boolean goodWordsFound;

    public boolean isValid(String contents) {
        goodWordsFound = isGoodWordsFound(contents);
        badWordsFound = isBadWordsFound(contents);
        return isValidByWordsFound(goodWordsFound, badWordsFound);
    }

    public boolean isValidByWordsFound(boolean goodWordsFound, boolean badWordsFound) {
        return goodWordsFound && !badWordsFound;
    }

    public String getErrorMessage() {
        return getErrorMessage(goodWordsFound, badWordsFound);
    }

    public String getErrorMessage(boolean goodWordsFound, boolean badWordsFound) {
        String mustAppearNotFound = "'" + mustAppear + "' was not found.";
        String mustNotAppearFound = "'" + mustNotAppear + "' was found.";

        // A forbidden phrase takes precedence: with both flags true, only the "was found" message
        // is returned.
        if (badWordsFound) {
            return mustNotAppearFound;
        } else if (!goodWordsFound) {
            return mustAppearNotFound;
        }
        // Null means the contents passed both checks.
        return null;
    }

    public boolean isGoodWordsFound(String contents) {
        // With no required phrase set, any contents pass, even null.
        if (mustAppear == null || mustAppear == "") {
            return true;
        }

        if (contents == null) {
            return false;
        }
        return contents.contains(mustAppear);
    }

    public boolean isBadWordsFound(String contents) {
        if (contents == null) {
            return false;
        }

        // A null forbidden phrase is never found.
        if (mustNotAppear == null) {
            return false;
        }

        return contents.contains(mustNotAppear);
    }

    public void setMustAppear(String mustAppear) {
        this.mustAppear = mustAppear;
    }

    public void setMustNotAppear(String mustNotAppear) {
        this.mustNotAppear = mustNotAppear;
    }

}
