/*
 * Exercises FscapRules with 70% warning and 90% critical defaults against mounts at 50, 80 and 95
 * percent. The tests cover threshold boundaries, glob exclusions, special-case overrides,
 * first-offender blame, the worst-status offender list and a null set. Each test starts from the
 * fresh rules object built in setUp.
 */
package com.meldaro.uptime.erdc.fscap;

import com.meldaro.uptime.erdc.performance.FSData;

import java.util.List;

import junit.framework.TestCase;

public class FscapRulesTest extends TestCase {

	private FSData[] set1, set2, set3;
	private FscapRules rules;
	private FSData root;
	private FSData usr;
	private FSData var;
    private FSData[] allOffendersSets;

	@Override
	public void setUp() {
		rules = new FscapRules(70, 90);

		// Filesystem: root 50% full, usr 80% full, var 95% full
		root = fs("/", 50);
		usr = fs("/usr", 80);
		var = fs("/var", 95);

		FSData[] set1 = new FSData[] {root};
		FSData[] set2 = new FSData[] {root, usr};
		FSData[] set3 = new FSData[] {root, usr, var};

		this.set1 = set1;
		this.set2 = set2;
		this.set3 = set3;

        // With 30/50 thresholds /c and /d are CRIT and /b is WARN; with 30/99, /b, /c and /d are
        // all WARN.
        allOffendersSets = new FSData[]{fs("/a", 20), fs("/b", 42), fs("/c", 75), fs("/d", 95)};
    }

	public void testGlobalSettings() {
		assertEquals("OK", rules.evaluateStatus(set1));
		assertEquals("WARN", rules.evaluateStatus(set2));
		assertEquals("CRIT", rules.evaluateStatus(set3));
	}

	public void testBoundary() {
		// Thresholds are inclusive: /usr at exactly 80 warns and /var at exactly 95 is critical.
		rules.setWarning(80);
		rules.setCritical(95);
		assertEquals("OK", rules.evaluateStatus(set1));
		assertEquals("WARN", rules.evaluateStatus(set2));
		assertEquals("CRIT", rules.evaluateStatus(set3));
	}

	public void testPatternMatch() {
		assertTrue(new GlobPattern("/u*").matches("/usr"));
		assertTrue(new GlobPattern("/u*").matches("/u"));
		assertFalse(new GlobPattern("/u*").matches("/"));
		assertTrue(new GlobPattern("/users").matches("/users"));
		assertFalse(new GlobPattern("/users").matches("/users2"));
	}

	public void testExclusion() {
		// "/u*" also swallows /usr, so set2 drops to OK while /var at 95 still makes set3 CRIT.
		rules.addExclusion("/u*");
		assertEquals("OK", rules.evaluateStatus(set1));
		assertEquals("OK", rules.evaluateStatus(set2));
		assertEquals("CRIT", rules.evaluateStatus(set3));
	}

	public void testSpecialCase() {
		// The special case matches only "/" exactly; root at 50 sits between 40 and 60, so even
		// set1 warns.
		rules.addSpecialCase("/", 40, 60);
		assertEquals("WARN", rules.evaluateStatus(set1));
		assertEquals("WARN", rules.evaluateStatus(set2));
		assertEquals("CRIT", rules.evaluateStatus(set3));
	}

	public void testZeroMeansDoNotCheckInSpecialCases() {
		rules.setWarning(100);
		rules.setCritical(100);
		// Critical 100 keeps /var at 95 below both defaults, and the /usr case with crit 0 can
		// only warn, so set3 stays WARN.
		rules.addSpecialCase("/usr", 1, 0);

		assertEquals("OK", rules.evaluateStatus(set1));
		assertEquals("WARN", rules.evaluateStatus(set2));
		assertEquals("WARN", rules.evaluateStatus(set3));
	}

	public void testSpecialCaseWithGlob() {
		// /usr at 80 falls under the glob's warning level of 90, leaving set2 OK.
		rules.addSpecialCase("/u*", 90, 100);
		assertEquals("OK", rules.evaluateStatus(set1));
		assertEquals("OK", rules.evaluateStatus(set2));
		assertEquals("CRIT", rules.evaluateStatus(set3));
	}

	public void testBlame() {
		assertEquals("WARN", rules.evaluateStatus(set2));
		// /usr is the first and only file system to reach WARN, so it is the one blamed.
		assertSame(usr, rules.getWorstFileSystem());
	}

    public void testGetAllOffendersWithWorstStatusCRIT() {
        rules.setWarning(30);
        rules.setCritical(50);
        assertEquals("CRIT", rules.evaluateStatus(allOffendersSets));
        List<FSData> offenders = rules.getOffendingWithWorstStatus();
        assertNotNull(offenders);
        assertEquals(2, offenders.size());
        // Only the critical list is returned, sorted highest first; /b's warning is left out.
        assertEquals(95L, offenders.get(0).pct_used);
        assertEquals(75L, offenders.get(1).pct_used);
    }

    public void testGetAllOffendersWithWorstStatusWARN() {
        rules.setWarning(30);
        rules.setCritical(99);
        assertEquals("WARN", rules.evaluateStatus(allOffendersSets));
        List<FSData> offenders = rules.getOffendingWithWorstStatus();
        assertNotNull(offenders);
        assertEquals(3, offenders.size());
        assertEquals(95L, offenders.get(0).pct_used);
        assertEquals(75L, offenders.get(1).pct_used);
        assertEquals(42L, offenders.get(2).pct_used);
    }

    public void testOffendersFromEarlierEvaluationAreNotReported() {
        // The lists are cleared on each call, so /var from the CRIT run is gone.
        assertEquals("CRIT", rules.evaluateStatus(set3));
        assertEquals("WARN", rules.evaluateStatus(set2));
        List<FSData> offenders = rules.getOffendingWithWorstStatus();
        assertEquals(1, offenders.size());
        assertSame(usr, offenders.get(0));
    }

	public void testExcludeOracle() {
		FSData[] set = new FSData[] { fs("/", 42), fs("/usr", 75), fs("/tmp", 77), fs("/u01", 100), fs("/u02", 100), fs("/u03", 100) };
		rules.setWarning(80);
		rules.setCritical(90);
		// The three /u0x mounts at 100 are critical until excluded; the exclusion also removes
		// /usr, and /tmp at 77 is below 80.
		assertEquals("without exclusion", "CRIT", rules.evaluateStatus(set));
		rules.addExclusion("/u*");
		assertEquals("with exclusion", "OK", rules.evaluateStatus(set));
	}

	public void testExcludeOracleButNotUsers() {
		FSData[] set = new FSData[] { fs("/", 42), fs("/usr", 75), fs("/tmp", 77), fs("/u01", 100), fs("/u02", 100), fs("/u03", 100), fs("/users", 85) };
		rules.setWarning(80);
		rules.setCritical(90);
		// /users matches "/u*" as well, so its 85% is ignored and the result is OK.
		rules.addExclusion("/u*");
		assertEquals("without special case", "OK", rules.evaluateStatus(set));
		rules.addSpecialCase("/users", 80, 90);
	}

    public void testNullFsData() {
        assertEquals("null fsdata[]", "WARN", rules.evaluateStatus(null));
    }

	private FSData fs(String mountPoint, int percentFull) {
		FSData fs = new FSData();
		fs.mount = mountPoint;
		fs.pct_used = percentFull;
		return fs;
	}
}
