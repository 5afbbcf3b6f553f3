/*
 * JUnit tests for Copy.requestParameter. They check that the copy is a new object with a null id,
 * the same value and an ErdcParameter equal to the source's.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;

import junit.framework.TestCase;

public class CopyErdcRequestParameterTest  extends TestCase {

    private ErdcRequestParameter testRequestParameter;
    private ErdcParameter testParameter;

    public void testCopyIsNotNull() {
        assertNotNull(Copy.requestParameter(testRequestParameter));
    }

    public void testNotSame() {
        ErdcRequestParameter copy = Copy.requestParameter(testRequestParameter);
        assertFalse(copy == testRequestParameter);
    }

    public void testCopy() {
        ErdcRequestParameter copy = Copy.requestParameter(testRequestParameter);
        // The source has id 5, and the copy must have none.
        assertNull(copy.getId());
        assertEquals(testRequestParameter.getValue(), copy.getValue());

        ErdcParameter copiedParameter = copy.getParameter();
        // Parameter equality, id 1 and name "name" all match because the copy holds the same
        // ErdcParameter reference.
        assertEquals(testParameter, copiedParameter);
        assertEquals(testParameter.getName(), copiedParameter.getName());
        assertEquals(testParameter.getId(), copiedParameter.getId());

    }

    @Override
    protected void setUp() throws Exception {
        testRequestParameter = new ErdcRequestParameter();
        testRequestParameter.setId(5L);

        testParameter = new ErdcParameter();
        testParameter.setId(1L);
        testParameter.setName("name");
        testParameter.setGuiType(new GuiTypeKey());

        testRequestParameter.setParameter(testParameter);

        testRequestParameter.setValue("value");
    }
}
