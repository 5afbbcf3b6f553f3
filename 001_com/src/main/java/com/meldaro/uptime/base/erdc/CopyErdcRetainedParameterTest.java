/*
 * JUnit tests for Copy.retainedParameter. They check that the result is non-null, is a different
 * object, has no id and points at the very same ErdcParameter as the source.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;

import junit.framework.TestCase;

public class CopyErdcRetainedParameterTest extends TestCase {

    private ErdcRetainedParameter testErdcRetainedParameter;

    private ErdcParameter testParameter;

    public void testCopyNotNull() {
        ErdcRetainedParameter newParam = Copy.retainedParameter(testErdcRetainedParameter);
        assertNotNull(newParam);
    }

    public void testCopyNotSameInstance() {
        ErdcRetainedParameter newParam = Copy.retainedParameter(testErdcRetainedParameter);
        assertNotNull(newParam);
        assertFalse(testErdcRetainedParameter == newParam);
    }

    public void testCopyHasNullId() {
        ErdcRetainedParameter newParam = Copy.retainedParameter(testErdcRetainedParameter);
        assertNotNull(newParam);
        // The source carries id 56, but the copy must come back without one so it can be saved as
        // a new row.
        assertNull(newParam.getId());
    }

    public void testCopyHasSameParameterInstance() {
        ErdcRetainedParameter newParam = Copy.retainedParameter(testErdcRetainedParameter);
        assertNotNull(newParam);
        // Uses == rather than equals, proving the parameter is shared and not cloned.
        assertTrue(testParameter == newParam.getParameter());
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        testParameter = new ErdcParameter();

        testErdcRetainedParameter = new ErdcRetainedParameter();
        testErdcRetainedParameter.setId(56L);
        testErdcRetainedParameter.setParameter(testParameter);
    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
    }

}
