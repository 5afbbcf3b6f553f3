/*
 * Keeps the file system with the highest pct_used seen so far, as the inherited evaluator passes
 * entries to either the default-case hook or the special-case hook. Both hooks run the same
 * comparison.
 */
package com.meldaro.uptime.erdc.performance;

import com.meldaro.uptime.erdc.fscap.FileSystemRuleEvaluator;
import com.meldaro.uptime.erdc.fscap.SpecialCase;

/**
 * Use FileSystemRuleEvaluator to evaluate the fs data and
 * determine the "most used" system.
 * 
 *
 */
public class WorstFileSystemEvaluator extends FileSystemRuleEvaluator {

	private FSData worstSystem;

	@Override
	public FSData getWorstFileSystem() {
		if (worstSystem == null) {
			worstSystem = new FSData();
		}
		
		return worstSystem;
	}

	@Override
	public void applyDefaultCase(FSData fs) {
		updateWorstFileSystem(fs);
	}

	private void updateWorstFileSystem(FSData fs) {
		// The strict greater-than keeps the earlier entry on ties, so two entries both at 1 leave
		// the first as worst.
		if (worstSystem == null || fs.pct_used > worstSystem.pct_used) {
			worstSystem = fs;
		}
	}

	@Override
	public void applySpecialCase(FSData fs, SpecialCase matchedCase) {
		updateWorstFileSystem(fs);
	}
	
}
