/*
 * Test double for FscapRules that appends one "name=value " entry to a log for each threshold,
 * exclusion or special-case setting, then hands the call to the real rules. Tests can then compare
 * the whole configuration sequence as a single string, with a trailing space after every entry.
 * Evaluation and worst-filesystem lookups just delegate and are not logged.
 */
package com.meldaro.uptime.erdc.test;

import com.meldaro.uptime.erdc.fscap.FscapRules;
import com.meldaro.uptime.erdc.performance.FSData;

public class MockFscapRules extends FscapRules {

    StringBuffer log = new StringBuffer();

    public MockFscapRules() {
        // Both constructor values are 999; tests see thresholds only through the logged setWarning
        // and setCritical calls.
        super(999, 999);
    }

    @Override
    public void addExclusion(String pattern) {
        log.append("exclude=");
        log.append(pattern);
        log.append(" ");
        super.addExclusion(pattern);
    }

    @Override
    public void addSpecialCase(String pattern, int warn, int crit) {
        // Logged as special=pattern-warn-crit; for example, /tmp with 50 and 70 gives
        // "special=/tmp-50-70 ".
        log.append("special=");
        log.append(pattern);
        log.append("-");
        log.append(warn);
        log.append("-");
        log.append(crit);
        log.append(" ");
        super.addSpecialCase(pattern, warn, crit);
    }

    @Override
    public String evaluateStatus(FSData[] set) {
        return super.evaluateStatus(set);
    }

    @Override
    public FSData getWorstFileSystem() {
        return super.getWorstFileSystem();
    }

    @Override
    public void setCritical(int percent) {
        log.append("crit=");
        log.append(percent);
        log.append(" ");
        super.setCritical(percent);
    }

    @Override
    public void setWarning(int percent) {
        log.append("warn=");
        log.append(percent);
        log.append(" ");
        super.setWarning(percent);
    }

    public String getLog() {
        return log.toString();
    }
}
