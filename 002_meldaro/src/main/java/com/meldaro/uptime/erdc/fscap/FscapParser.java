/*
 * Supplies the global rule pair, exclude patterns and special cases that FscapFilter applies.
 */
package com.meldaro.uptime.erdc.fscap;

import java.util.List;

public interface FscapParser {

	FscapRulePair getGlobalRulePair();

	List<GlobPattern> getExcludes();

	List<SpecialCase> getSpecialCase();

}
