/*
 * Regression test that deleting a combined time period moves an ERDC instance using it over to the
 * period named 'Never'. A period and an instance whose configuration points at it are saved first,
 * and the link is checked. The period is then deleted through the data-service saver, fed with
 * name and id parameters, and the link is checked again. Each check resolves a period name to its
 * stored id and compares it with the id held in the instance's configuration, so a period named
 * 'Never' must already be loadable.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByNameLoader;
import com.meldaro.uptime.base.event.erdc.ErdcConfigurationLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.saver.CombinedTimePeriodDataServiceSaver;
import com.meldaro.uptime.dataservice.saver.ErdcInstanceSaver;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriodByNameSlimLoader;
import com.meldaro.uptime.sla.time.CombinedTimePeriodSaver;

public class CombinedTimePeriodDataServiceRegressionTest extends
        RegressionTestBase
{
    private CombinedTimePeriodDataServiceSaver saver;
    
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        saver = new CombinedTimePeriodDataServiceSaver();
    }
    
    public void testDeleteMonitoringPeriodReassignsAttachedToNever()
    {
        createErdcWithTimePeriod("ping-erdc", "myTimePeriod");
        assertErdcHasPeriod("ping-erdc", "myTimePeriod");
        
        deletePeriod("myTimePeriod");
        // Passes only if the delete rewrote the configuration's period id to the id of 'Never'.
        assertErdcHasPeriod("ping-erdc", "Never");
    }

    private void deletePeriod(String timePeriodName)
    {
        Parameters commandElements = new Parameters();
        commandElements.put("name", timePeriodName);
        // The id is looked up before the delete runs, while the period still exists, and the saver
        // takes it as a string.
        commandElements.put("id", getTimePeriodId(timePeriodName).toString());
        saver.populate(commandElements);
        saver.delete(session);
    }

    private void assertErdcHasPeriod(String erdcName, String timePeriodName)
    {   
        ErdcInstanceByNameLoader erdcLoader = new ErdcInstanceByNameLoader();
        erdcLoader.setName(erdcName);
        ErdcInstance slimErdc = erdcLoader.load(session);
        
        ErdcConfigurationLoader configLoader = new ErdcConfigurationLoader();
        // The by-name loader gives a slim instance, so its configuration is loaded separately by
        // id to reach the attached period id.
        configLoader.setConfigurationId(slimErdc.getErdcConfigurationId());
        ErdcConfiguration config = configLoader.load(session);
        
        Long attachedId = config.getTimePeriodId();
        Long loadedId = getTimePeriodId(timePeriodName);
        
        // Both ids are Long objects, so assertEquals compares them by value rather than by
        // reference.
        assertEquals("the time period attached to "+erdcName+" is not '" + timePeriodName
                + "'",
                attachedId, loadedId);
    }

    private void createErdcWithTimePeriod(String erdcName, String timePeriodName)
    {
        CombinedTimePeriod newPeriod = new CombinedTimePeriod();
        newPeriod.setName(timePeriodName);
        
        CombinedTimePeriodSaver timePeriodSaver = new CombinedTimePeriodSaver();
        timePeriodSaver.setPeriod(newPeriod);
        // The period is saved first so that its id can be looked up by name when the configuration
        // is built below.
        timePeriodSaver.save(session);
        
        ErdcInstance erdc = new ErdcInstance();
        erdc.setName(erdcName);
        ErdcConfiguration erdcConfiguration = new ErdcConfiguration();
        erdcConfiguration.setTimePeriodId(getTimePeriodId(timePeriodName));
        erdc.setConfiguration(erdcConfiguration);
        
        ErdcInstanceSaver erdcSaver = new ErdcInstanceSaver();
        erdcSaver.setSession(session);
        erdcSaver.save(erdc);
    }

    private Long getTimePeriodId(String timePeriodName)
    {
        CombinedTimePeriodByNameSlimLoader loader = new CombinedTimePeriodByNameSlimLoader();
        loader.setName(timePeriodName);
        CombinedTimePeriod period = loader.load(session);
        
        return period.getId();
    }
}
