/*
 * An instance wrapper whose id, name, host id and host name come from fake fields set by the test,
 * with a rule list filled through addRule. Every retained parameter lookup returns a new empty
 * parameter, whatever the name.
 */
package com.meldaro.uptime.test.fakes;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;

import java.util.ArrayList;
import java.util.List;

public class FakeErdcInstanceWrapper extends ErdcInstanceWrapper
{
    private Long fakeId = null;
    private String fakeName = null;
    private Long fakeHostId = null;
    private String fakeHostName = null;
    /**
     * The list is created once and never replaced, so rules added at any time appear in
     * getSimpleRules.
     */
    private final List<ERDCSimpleRule> rules = new ArrayList<ERDCSimpleRule>();

    public void setFakeName(String fakeName)
    {
        this.fakeName = fakeName;
    }

    public void setFakeId(Long fakeId)
    {
        this.fakeId = fakeId;
    }

    public void setFakeHostId(Long fakeHostId)
    {
        this.fakeHostId = fakeHostId;
    }

    public void setFakeHostName(String fakeHostName)
    {
        this.fakeHostName = fakeHostName;
    }

    @Override
    public String getName()
    {
        return fakeName;
    }

    @Override
    public Long getId()
    {
        return fakeId;
    }

    @Override
    public Long getHostId()
    {
        return fakeHostId;
    }

    @Override
    public String getHostname()
    {
        return fakeHostName;
    }

    public void addRule(ERDCSimpleRule rule)
    {
        rules.add(rule);
    }

    @Override
    public List<ERDCSimpleRule> getSimpleRules()
    {
        // This returns the live list, not a copy, so callers see later addRule calls and can
        // change it.
        return rules;
    }

    @Override
    public ErdcRetainedParameter getRetainedParameterByName(String name, String qualifierName)
    {
        // Name and qualifier are ignored; each call gets a new ErdcRetainedParameter.
        return new ErdcRetainedParameter();
    }
}
