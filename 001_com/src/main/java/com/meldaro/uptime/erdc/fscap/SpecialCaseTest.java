/*
 * Checks that a special case built from an exact pattern matches /export/home, including when the
 * pattern differs only in letter case.
 */
package com.meldaro.uptime.erdc.fscap;

import com.meldaro.uptime.erdc.performance.FSData;

import junit.framework.TestCase;

public class SpecialCaseTest extends TestCase {
    private FSData exportHome;

    @Override
    protected void setUp() throws Exception {
        exportHome = fs("/export/home");
    }

    public void testHappyPath(){
        String userInputtedMount = "/export/home";
        assertTrue(specialCaseMatches(userInputtedMount));
    }

    public void testMatchesCaseInsensitve(){
        // There is no star here, so matching uses a case-insensitive equality and this mixed-case
        // input still matches.
        String userInputtedMount = "/eXpoRt/HoMe";
        assertTrue(specialCaseMatches(userInputtedMount));

    }

    private boolean specialCaseMatches(String userInput){
        GlobPattern mountPattern = new GlobPattern(userInput);
        // The thresholds 1 and 2 play no part in matching.
        SpecialCase specialCase = new SpecialCase(mountPattern, 1, 2);
        return specialCase.match(exportHome);
    }

    private FSData fs(String mount){
        FSData fs = new FSData();
        fs.mount = mount;
        return fs;
    }
}
