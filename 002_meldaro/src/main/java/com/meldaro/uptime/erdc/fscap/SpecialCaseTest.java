/*
 * Checks a special case's glob against the fixed mount /export/home, typed both exactly and in
 * mixed case. Matching is expected to ignore case.
 */
package com.meldaro.uptime.erdc.fscap;

import com.meldaro.uptime.erdc.performance.FSData;

import junit.framework.TestCase;

public class SpecialCaseTest extends TestCase {
 
    private FSData exportHome;
	
    @Override
    protected void setUp() throws Exception {
    	this.exportHome = fs("/export/home");
    }

    public void testHappyPath() {
    	// Given
    	String userInputtedMount = "/export/home";
    	
    	// When/Then
    	assertTrue(specialCaseMatches(userInputtedMount));    	
    }
    
    public void testMatchesCaseInsensitve() {
    	// Given
    	String userInputtedMount = "/eXpoRt/HoMe";
    	
    	// When/Then
    	assertTrue(specialCaseMatches(userInputtedMount));    	    	
    }

	/**
	 * Builds the glob from the typed mount and matches it against /export/home; the thresholds 1
	 * and 2 play no part in matching.
	 */
	private boolean specialCaseMatches(String userInput) {
    	GlobPattern mountPattern = new GlobPattern(userInput);
    	SpecialCase specialCase = new SpecialCase(mountPattern, Long.valueOf(1), Long.valueOf(2));
    	return specialCase.match(exportHome);
	}

	private FSData fs(String mount) {
		FSData fs = new FSData();
		fs.mount = mount;
		return fs;
	}

}
