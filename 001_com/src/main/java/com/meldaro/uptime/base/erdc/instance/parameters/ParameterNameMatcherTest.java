/*
 * Unit tests of ParameterNameMatcher over a list holding one parameter named name. setUp passes
 * the same list object to the matcher, so changes a test makes to param are seen by the matcher.
 * The tests cover a name match with no qualifier, an unknown name, a wrong qualifier, and
 * containsQualifier.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ParameterNameMatcherTest extends TestCase {
    private String name = "name";
    private String qualifier = "qualifier";
    private ParameterNameMatcher matcher;
    private List<ErdcParameter> parameters;
    private ErdcParameter param;

    @Override
    protected void setUp() throws Exception {
        matcher = new ParameterNameMatcher();
        parameters = new ArrayList<ErdcParameter>();
        matcher.setParameters(parameters);
        param = new ErdcParameter();
        parameters.add(param);
        param.setName(name);
    }

    /**
     * A null qualifier accepts the parameter even though its qualifier was never set.
     */
    public void testMatchNameWithNoQualifier() throws Exception {
        List<ErdcParameter> result = matcher.match(name, null);
        assertFalse(result.isEmpty());
    }

    public void testMatchWithNoMatch() throws Exception {
        List<ErdcParameter> result = matcher.match("bogusName", null);
        assertTrue(result.isEmpty());
    }

    /**
     * The name matches but the qualifier does not, so the result must be empty.
     */
    public void testMatchNameWithQualifierNoMatch() throws Exception {
        param.setNameQualifier(qualifier);
        List<ErdcParameter> result = matcher.match(name, "bogusQualifier");
        assertTrue(result.isEmpty());
    }

    /**
     * The qualifier is set on the shared param after setUp, and the matcher still sees it because
     * it holds the same list.
     */
    public void testContainsQualifier() throws Exception {
        param.setNameQualifier(qualifier);
        assertTrue(matcher.containsQualifier(qualifier));
    }
}
