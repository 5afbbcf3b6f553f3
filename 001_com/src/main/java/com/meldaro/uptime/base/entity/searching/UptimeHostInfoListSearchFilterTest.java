/*
 * Checks the search rules of UptimeHostInfoListSearchFilter against one sample host: substring and
 * full matches, case folding both ways, the * wildcard, field qualifiers, custom fields and the
 * all-terms rule. setUp gives a filter holding only term1 and a host with hostname, display name,
 * architecture and custom1 filled in.
 */
package com.meldaro.uptime.base.entity.searching;

import junit.framework.TestCase;

public class UptimeHostInfoListSearchFilterTest extends TestCase {
	private UptimeHostInfoListSearchFilter filter;
	private SearchTerm term1;
	private SearchTerm term2;
	private UptimeHostInfo info;

	protected void setUp() throws Exception {
		filter = new UptimeHostInfoListSearchFilter();
		term1 = new SearchTerm();
		term2 = new SearchTerm();
		// term2 is not registered here; only tests that add it to the filter make it count.
		filter.addSearchTerm(term1);
		info = new UptimeHostInfo();
		info.setHostname("hostname");
		info.setDisplayName("displayname");
		info.setArchitecture("Architecture someOs  ver 4.5.6");
        info.setCustom("Custom string 1",1);
	}

    public void testArchMatches() {
        // The value holds "." characters, which act as regex wildcards, yet the text still matches
        // itself.
        term1.setSearchValue("Architecture someOs  ver 4.5.6");        
        assertTrue(filter.include(info));
    }

    public void testArchSubtringMatches() {
        term1.setSearchValue("Architecture");        
        assertTrue(filter.include(info));
    }

    public void testCustomMatches() {
        term1.setSearchValue("Custom string 1");        
        assertTrue(filter.include(info));
    }

    public void testCustomSubstringMatches() {
        term1.setSearchValue("Custom");        
        assertTrue(filter.include(info));
    }

	public void testNoMatchFails() {
		term1.setSearchValue("bogus");
		assertFalse(filter.include(info));
	}

	public void testFullMatchSucceeds() {
		term1.setSearchValue("hostname");
		assertTrue(filter.include(info));
	}

    public void testCaseInsensitiveFullMatchSucceeds() {
        term1.setSearchValue("HOSTNAME");
        assertTrue(filter.include(info));
    }

    public void testCaseInsensitiveFullMatchSucceedsOpposite() {
        // The new host has upper-case fields and no architecture or customs, showing the host's
        // text is lowercased as well as the search value.
        info = new UptimeHostInfo();
        info.setHostname("HOSTNAME");
        info.setDisplayName("DISPLAYNAME");
        term1.setSearchValue("hostname");
        assertTrue(filter.include(info));
    }

	public void testSubstringMatchSucceeds() {
		term1.setSearchValue("host");
		assertTrue(filter.include(info));
	}

    public void testCaseInsensitiveSubstringMatchSucceeds() {
        term1.setSearchValue("HOST");
        assertTrue(filter.include(info));
    }

    public void testCaseInsensitiveSubstringMatchSucceedsOpposite() {
        info = new UptimeHostInfo();
        info.setHostname("HOSTNAME");
        info.setDisplayName("DISPLAYNAME");
        term1.setSearchValue("host");
        assertTrue(filter.include(info));
    }

	public void testWildcardMatchSucceeds() {
		// "h*t" becomes ".*h.*t.*", which matches "hostname" because an h is followed later by a
		// t.
		term1.setSearchValue("h*t");
		assertTrue(filter.include(info));
	}

	
	public void testTwoTermMatchSucceeds() {
		term1.setSearchValue("host");
		term2.setSearchValue("display");
		assertTrue(filter.include(info));
	}

	public void testTwoTermMixedCaseMatchSucceeds() {
		term1.setSearchValue("hOSt");
		term2.setSearchValue("DispLAY");
		assertTrue(filter.include(info));
	}

	public void testOneMatchOfTwoTermsFails() {
		term1.setSearchValue("host");
		term2.setSearchValue("bogus");
		// Both terms are registered here and "bogus" matches no field, so the filter rejects the
		// host.
		filter.addSearchTerm(term2);
		assertFalse(filter.include(info));
	}

	public void testWrongFieldTermFails() {
		// The qualifier begins with "d", so only the display name "displayname" is checked, and it
		// does not contain "hostname".
		term1.setFieldQualifier("displayname");
		term1.setSearchValue("hostname");
		assertFalse(filter.include(info));
	}

    public void testArchitectureMatches() {
        term1.setSearchValue("arch");
        info.setArchitecture("arch");
        assertTrue(filter.include(info));
    }

    public void testCustomFieldMatches() {
        // A new filter drops term1; each of the four terms is limited to its own custom field and
        // all must match.
        filter = new UptimeHostInfoListSearchFilter();
        for (int i=1; i<=4; i++) {
            String customName = "custom" + i;
            info.setCustom(customName, i);
            SearchTerm term = new SearchTerm();
            term.setFieldQualifier(customName);
            term.setSearchValue(customName);
            filter.addSearchTerm(term);
        }
        assertTrue(filter.include(info));
    }

    public void testCustomQualifierMatchesAnyCustomField() {
        info.setCustom("rack seven", 3);
        // "custom" selects all four custom fields, so the hit in field 3 is enough.
        term1.setFieldQualifier("custom");
        term1.setSearchValue("rack");
        assertTrue(filter.include(info));
    }

    public void testCustomFieldNullDoesntMatche() {
        // custom1 still holds "Custom string 1", which lacks "custom1", and the other custom
        // fields are null, so the first term already fails.
        filter = new UptimeHostInfoListSearchFilter();
        for (int i=1; i<=4; i++) {
            String customName = "custom" + i;
            SearchTerm term = new SearchTerm();
            term.setFieldQualifier(customName);
            term.setSearchValue(customName);
            filter.addSearchTerm(term);
        }
        assertFalse(filter.include(info));
    }

}
