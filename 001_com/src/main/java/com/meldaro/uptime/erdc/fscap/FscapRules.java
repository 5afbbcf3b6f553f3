/*
 * Turns file-system usage percentages into an OK, WARN or CRIT status, using global thresholds
 * that special cases can override. evaluateStatus resets the shared status tracker and offender
 * lists, then runs the inherited evaluate, whose callbacks both funnel into updateStatus. It
 * returns the tracker's status. getWorstFileSystem, getOffendingWithWorstStatus and getMessage
 * then read the state left by the latest evaluation.
 */
package com.meldaro.uptime.erdc.fscap;

import com.meldaro.uptime.erdc.performance.FSData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FscapRules extends FileSystemRuleEvaluator {

	private int warnLevel;
	private int critLevel;
	private WorstMonitorStatus<FSData> ms;
    private List<FSData> fsInCrit = new ArrayList<FSData>();
    private List<FSData> fsInWarn = new ArrayList<FSData>();

	public FscapRules(int warningPercent, int criticalPercent) {
		this.warnLevel = warningPercent;
		this.critLevel = criticalPercent;
	}

	public void setWarning(int percent) {
		this.warnLevel = percent;
	}

	public void setCritical(int percent) {
		this.critLevel  = percent;
	}

	public String evaluateStatus(FSData[] set) {
		if (set == null) {
			return "WARN";
		}
		// A fresh tracker and cleared lists keep offenders from an earlier call out of this
		// result; a null set returns "WARN" before this reset.
		ms = new WorstMonitorStatus<FSData>();
		fsInCrit.clear();
		fsInWarn.clear();
		evaluate(set);
		return ms.toString();
	}

	@Override
	public void applyDefaultCase(FSData fs) {
		updateStatus(ms, warnLevel, critLevel, fs);
	}

	@Override
	public void applySpecialCase(FSData fs, SpecialCase matchedCase) {
		updateStatus(ms, matchedCase.getWarn().intValue(), matchedCase.getCrit().intValue(), fs);
	}

	@SuppressWarnings("unchecked")
	private void updateStatus(WorstMonitorStatus status, int warn, int crit, FSData fs) {
		// A crit of zero disables the CRIT check, yet warn is still compared: with a special case
		// of 1/0, a file system at 80% is WARN, never CRIT. Both comparisons are inclusive.
		if (crit > 0 && fs.pct_used >= crit) {
			status.setCrit(fs);
            fsInCrit.add(fs);
		} else if (fs.pct_used >= warn) {
			status.setWarn(fs);
            fsInWarn.add(fs);
		}
	}

	@Override
	public FSData getWorstFileSystem() {
		return ms.getFirstOffender();
	}
    public List<FSData> getOffendingWithWorstStatus() {
        List<FSData> offenders = new ArrayList<FSData>();
        if (fsInCrit.size() > 0) {
            offenders.addAll(fsInCrit);
        } else if (fsInWarn.size() > 0) {
            offenders.addAll(fsInWarn);
        }
        Collections.sort(offenders, new Comparator<FSData>() {
            @Override
            public int compare(FSData o1, FSData o2) {
                // Sorts by usage in descending order, so 95 comes before 75.
                return (int)(o2.pct_used - o1.pct_used);
            }
        });
        return offenders;
    }

    public String getMessage() {
        StringBuilder buffer = new StringBuilder();
        List<FSData> offenders = getOffendingWithWorstStatus();
        for (FSData data : offenders) {
            buffer.append(data.mount + " is " + data.pct_used + "% full");
            if (!data.equals(offenders.get(offenders.size() - 1))) {
                buffer.append(", ");
            }
        }
        String message = buffer.toString();
        if (message.isEmpty()) {
            message = "Could not collect data";
        }
        return message;
    }


}
