/*
 * Tests how SloTacticalItemConverter turns a ServiceLevelObjective and its member ErdcInstance
 * into an SloTacticalItem and the chart items inside it. setUp builds one ErdcInstance on a host
 * with one retained parameter. Each test then adds simple rules to that instance's configuration
 * through addTestRule, and sometimes adds further retained parameters, before calling a converter
 * method. The tests mostly compare the generated chart URLs and the presence or absence of a rule
 * id, not the chart contents.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.base.display.chart.ServiceMetricsChart;
import com.meldaro.uptime.base.display.chart.SloRetainedChart;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.SloMembership;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.sla.SloSummary;
import com.meldaro.uptime.sla.ratio.ServiceAvailability;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import junit.framework.TestCase;

/**
 * These tests mainly match the structures created by the converter. It checks to see that the correct chart URLs are
 * created. They do not really check the content of the charts.
 */
public class SloTacticalItemConverterTest extends TestCase {
    /**
     * Rebuilt in setUp before every test, so the dates and summary calculator set there apply to
     * each test.
     */
    private SloTacticalItemConverter converter;

    /**
     * Together with instanceId, these values reappear in the expected URLs as retainedParameterId
     * and retainedParameterInstanceId, or inside rangedObjects for ranged charts.
     */
    private Long retainedParameterId;
    private Long instanceId;
    private ErdcInstance testErdc;
    private ErdcRetainedParameter retainedParameter;
    private String retainedParameterName;
    private UptimeHost uptimeHost;

    @Override
    protected void setUp() throws Exception {
        converter = new SloTacticalItemConverter();
        converter.setTesting();
        // Start 0 and end 1 both appear as the same timestamp in every expected URL's
        // sampleDatetimeStart and sampleDatetimeEnd.
        converter.setStartDate(0L);
        converter.setEndDate(1L);
        converter.setSummaryCalculator(createFakeCalculator());
        retainedParameterId = 2L;
        instanceId = 4L;
        testErdc = new ErdcInstance();
        testErdc.setId(instanceId);
        uptimeHost = new UptimeHost();
        uptimeHost.setHostId(100L);
        uptimeHost.setHostname("hostname");
        testErdc.setUptimeHost(uptimeHost);
        testErdc.setName("erdc name");
        retainedParameterName = "retained_parameter_name";

        // Parameter id 999 matches no rule; tests that need a rule match overwrite it with setId.
        retainedParameter = createRetainedParameter(retainedParameterId, retainedParameterName, 999L);
    }

    /**
     * Builds three retained parameters on one instance: a warn-only parameter, a ranged parameter
     * with a critical rule, and the base parameter with a critical rule. It then checks how
     * convertSlo sorts them into ruled and non-ruled charts.
     */
    public void testConvert() {
        ServiceLevelObjective slo = getTestSlo();
        Long warnRuleId = 1L;
        Long critRuleId = 2L;
        Long parameterId = 3L;
        Long otherParameterId = 4L;
        Long rangedCriticalParameterId = 5L;

        SloMembership membership = new SloMembership();


        // The configuration's own list is mutated in place, so the converter sees these additions
        // through testErdc.
        List<ErdcRetainedParameter> retainedParameters = testErdc.getConfiguration().getRetainedParameters();
        ErdcRetainedParameter otherParameterWithWarn = createRetainedParameter(100L, retainedParameterName, otherParameterId);
        retainedParameters.add(otherParameterWithWarn);

        addCritParameter(rangedCriticalParameterId, retainedParameters);
        retainedParameter.getParameter().setId(parameterId);
        retainedParameters.add(retainedParameter);

        membership.setInstance(testErdc);

        // Rule type 2 is warn and type 3 is critical (see testIsCritical). They attach to
        // parameter ids 4, 3 and 5 respectively.
        addTestRule(warnRuleId, (short) 2, otherParameterId);
        addTestRule(critRuleId, (short) 3, parameterId);
        addTestRule(23123L, (short) 3, rangedCriticalParameterId);

        Set<SloMembership> memberErdcs = new HashSet<SloMembership>();
        memberErdcs.add(membership);
        slo.setMemberErdcs(memberErdcs);

        SloTacticalItem result = converter.convertSlo(slo);
        assertNotNull(result);
        assertEquals("sloName", result.getName());
        assertEquals("sloDescription", result.getDescription());

        assertNotNull(result.getOutages());
        assertEquals(0, result.getOutages().getConstituentTimeLines().size());

        assertNotNull(result.getOutageChartGenerator());

        List<SloChartItem> nonRuledCharts = result.getNonRuledCharts();
        // Only the parameter whose rule is warn-only (parameter id 4) lands here, matching
        // testCreateRuledChartsWithWarnRule.
        assertEquals(1, nonRuledCharts.size());

        List<SloChartItem> ruledCharts = result.getRuledCharts();
        // The two parameters with critical rules, one ranged (id 5) and one not (id 3), both
        // become ruled charts.
        assertEquals(2, ruledCharts.size());

        // Only one membership was added, so exactly one id is expected, and it is the instance id
        // rather than the host id.
        assertEquals(1, result.getMemberIds().size());
        Long member = (Long) result.getMemberIds().get(0);
        assertEquals(testErdc.getId(), member);

    }


    /**
     * Only creates and adds the ranged parameter (retained id 101). The matching critical rule is
     * added separately by the caller.
     */
    private void addCritParameter(Long rangedCriticalParameterId, List<ErdcRetainedParameter> retainedParameters) {
        ErdcRetainedParameter rangedParameterWithCrit = createRetainedParameter(101L, retainedParameterName, rangedCriticalParameterId);
        rangedParameterWithCrit.getParameter().setDataType(ErdcDataType.RANGED);
        retainedParameters.add(rangedParameterWithCrit);
    }

    private ServiceLevelObjective getTestSlo() {
        ServiceLevelObjective slo = new ServiceLevelObjective();
        slo.setId(1L);
        slo.setName("sloName");
        slo.setDescription("sloDescription");
        slo.setEntityId(5L);
        return slo;
    }

    public void testCreateBaseRetainedChart() {
        // Entity name is compared against the converter's own getNameToDisplay, so the test does
        // not depend on how the host name is formatted.
        SloChartItem container = converter.createSloChartItem(retainedParameter, testErdc);
        assertEquals(converter.getNameToDisplay(uptimeHost), container.getEntityName());
        assertEquals(testErdc.getName(), container.getErdcName());
        assertEquals(retainedParameterName, container.getRetainedName());
    }

    public void testCreateNonRuledChart() {
        // A non-ruled URL has no ruleId query parameter; outputter follows area directly.
        String expectedRetainedChartUrl = "?section=Graphing&outputtype=ChartDirector&graph=SloRetainedChart&sampleDatetimeStart=1969-12-31+19%3A00%3A00&sampleDatetimeEnd=1969-12-31+19%3A00%3A00&area=false&outputter=null&retainedParameterId=" + retainedParameterId + "&retainedParameterInstanceId=" + instanceId;
        SloRetainedChart chart = converter.createNonRangedNonRuledChart(retainedParameter, testErdc);
        assertEquals(expectedRetainedChartUrl, chart.getURL());
        // Non-ruled charts must carry a null rule id.
        assertNull(chart.getRuleId()); 
    }

    public void testCreateRuledChartsWithCritical() {
        Long parameterId = 8L;
        Long expectedRuleId = 4L;
        retainedParameter.getParameter().setId(parameterId);
        // The critical rule targets parameter 8, which is now the retained parameter's id, so
        // getChartForRetainedParameter should pick it.
        addTestRule(expectedRuleId, (short) 3, parameterId);

        // For ruled charts, ruleId is inserted between area and outputter; the rest matches the
        // non-ruled form.
        String expectedRetainedChartUrl =
                "?section=Graphing&outputtype=ChartDirector&graph=SloRetainedChart&sampleDatetimeStart=1969-12-31+19%3A00%3A00&sampleDatetimeEnd=1969-12-31+19%3A00%3A00&area=false&ruleId=" +
                        expectedRuleId + "&outputter=null" +
                        "&retainedParameterId=" + retainedParameterId + "&retainedParameterInstanceId=" + instanceId;

        ServiceMetricsChart chart = converter.getChartForRetainedParameter(retainedParameter, testErdc);
        assertEquals(expectedRetainedChartUrl, chart.getURL());

        Long ruleId = chart.getRuleId();
        assertEquals(expectedRuleId, ruleId);
    }

    public void testCreateRuledChartsWithWarnRule() {
        Long ruleId = 4L;

        // A warn rule with a null parameter id matches nothing and is not critical, so the plain
        // non-ruled URL is expected.
        addTestRule(ruleId, (short) 2, null);


        String expectedRetainedChartUrl = "?section=Graphing&outputtype=ChartDirector&graph=SloRetainedChart&sampleDatetimeStart=1969-12-31+19%3A00%3A00&sampleDatetimeEnd=1969-12-31+19%3A00%3A00&area=false&outputter=null&retainedParameterId=" + retainedParameterId + "&retainedParameterInstanceId=" + instanceId;

        ServiceMetricsChart retainedChart = converter.getChartForRetainedParameter(retainedParameter, testErdc);
        assertEquals(expectedRetainedChartUrl, retainedChart.getURL());
        assertNull(retainedChart.getRuleId());
    }

    /**
     * A critical and a warn rule target the same parameter; findCritRule must return the critical
     * one (id 1) and keep the rule's parameter.
     */
    public void testFindApplicableCritRuleFromErdc() {
        Long critRuleId = 1L;
        Long warnRuleId = 2L;
        Long parameterId = 3L;

        retainedParameter.getParameter().setId(parameterId);
        addTestRule(critRuleId, (short) 3, parameterId);
        addTestRule(warnRuleId, (short) 2, parameterId);

        ERDCSimpleRule rule = converter.findCritRule(retainedParameter, testErdc);
        assertEquals(critRuleId, rule.getRuleId());
        assertEquals(parameterId, rule.getParameter().getId());
    }

    public void testFindNoRulesForMatchingParameterId() throws Exception {
        Long critRuleId = 1L;
        Long parameterId = 3L;
        Long anotherParameterId = 4L;

        retainedParameter.getParameter().setId(parameterId);
        // The rule is critical but bound to parameter 4 while the retained parameter is 3, so no
        // rule should be found.
        addTestRule(critRuleId, (short) 3, anotherParameterId);

        ERDCSimpleRule rule = converter.findCritRule(retainedParameter, testErdc);
        assertNull(rule);
    }

    public void testGetNonRangedChart() {
        // rangedObjects is a %2F-separated list: instance id 4, host id 100, ERDC name, domain
        // Custom, parameter name and short description.
        String expectedRetainedChartUrl = "?section=Graphing&outputtype=ChartDirector&graph=SloRangedRetainedChart&sampleDatetimeStart=1969-12-31+19%3A00%3A00&sampleDatetimeEnd=1969-12-31+19%3A00%3A00&area=false&outputter=null&domain=Custom&yAxisTitle=fakeUnits&chartTitle=&dataAdjustment=1&description=shortDescription&area=false&singleVariable=true&rangedObjects=4%2F100%2Ferdc+name%2FCustom%2Fretained_parameter_name%2FshortDescription";

        // Calls the ranged builder directly, so the parameter's data type is never set to RANGED
        // here.
        ServiceMetricsChart retainedChart = converter.createRangedNonRuledChart(retainedParameter, testErdc);
        assertEquals(expectedRetainedChartUrl, retainedChart.getURL());
        assertNull(retainedChart.getRuleId());
    }

    public void testGetRuledRangedChart() {
        Long ruleId = 1L;
        Long parameterId = 2L;

        addTestRule(ruleId, (short) 3, parameterId);

        ErdcParameter parameter = retainedParameter.getParameter();
        parameter.setId(parameterId);
        // Marking the parameter RANGED makes getChartForRetainedParameter take the ranged path,
        // giving the SloRangedRetainedChart URL plus ruleId.
        parameter.setDataType(ErdcDataType.RANGED);

        String expectedRetainedChartUrl =
                "?section=Graphing&outputtype=ChartDirector&graph=SloRangedRetainedChart&sampleDatetimeStart=1969-12-31+19%3A00%3A00&sampleDatetimeEnd=1969-12-31+19%3A00%3A00&area=false&ruleId=" + ruleId + "&outputter=null"  +
                        "&domain=Custom" +
                        "&yAxisTitle=fakeUnits&chartTitle=&dataAdjustment=1" +
                        "&description=shortDescription" +
                        "&area=false" +
                        "&singleVariable=true" +
                        "&rangedObjects=" + instanceId + "%2F100%2Ferdc+name%2FCustom%2Fretained_parameter_name%2FshortDescription";

        ServiceMetricsChart retainedChart = converter.getChartForRetainedParameter(retainedParameter, testErdc);
        assertEquals(expectedRetainedChartUrl, retainedChart.getURL());
        assertNotNull(retainedChart.getRuleId());
    }


    /**
     * Appends to the shared testErdc configuration, so the rule is visible to every later
     * converter call in the same test.
     */
    private void addTestRule(Long ruleId, short ruleType, Long parameterId) {
        ERDCSimpleRule rule = createTestRule(ruleId, ruleType, parameterId);
        testErdc.getConfiguration().getSimpleRules().add(rule);
    }

    /**
     * Literal and comparison id are fixed. Tests vary only the rule id, the type (1, 2 or 3) and
     * the parameter id, and that id may be null.
     */
    private ERDCSimpleRule createTestRule(Long ruleId, short ruleType, Long parameterId) {
        ERDCSimpleRule rule = new ERDCSimpleRule();
        rule.setLiteral("2000");
        rule.setRuleId(ruleId);
        rule.setRuleType(ruleType);
        rule.setComparisonId(2);
        ErdcParameter parameter = new ErdcParameter();
        parameter.setId(parameterId);
        rule.setParameter(parameter);
        return rule;
    }

    /**
     * Units and short description end up in ranged URLs as yAxisTitle and description.
     */
    private ErdcRetainedParameter createRetainedParameter(Long retainedParameterId, String retainedParameterName, Long parameterId) {
        ErdcRetainedParameter retainedParameter = new ErdcRetainedParameter();
        retainedParameter.setId(retainedParameterId);

        ErdcParameter parameter = new ErdcParameter();
        parameter.setName(retainedParameterName);
        parameter.setUnits("fakeUnits");
        parameter.setShortDescription("shortDescription");
        parameter.setId(parameterId);
        retainedParameter.setParameter(parameter);
        return retainedParameter;
    }

    /**
     * Preloads the fake calculator with a single SloSummary built from a fresh ServiceAvailability
     * and an empty ServiceLevelObjective, independent of the SLO passed to convertSlo.
     */
    private FakeSloSummaryCalculator createFakeCalculator() {
        FakeSloSummaryCalculator fakeCalculator = new FakeSloSummaryCalculator();
        ServiceLevelObjective slo = new ServiceLevelObjective();
        ServiceAvailability ratio = new ServiceAvailability();

        SloSummary sloSummary = new SloSummary(ratio, slo);
        fakeCalculator.setSloSummary(sloSummary);
        return fakeCalculator;
    }

    public void testIsCritical() {
        // Types 1 and 2 are not critical; only type 3 is.
        assertFalse(converter.isCritical(createTestRule(1L, (short) 1, 1L)));
        assertFalse(converter.isCritical(createTestRule(1L, (short) 2, 1L)));
        assertTrue(converter.isCritical(createTestRule(1L, (short) 3, 1L)));
    }

    public void testRuleParamIdMatchesRetainedParamId() {
        Long paramId = 5L;
        ERDCSimpleRule rule = createTestRule(1L, (short) 2, paramId);
        ErdcRetainedParameter param = createRetainedParameter(1L, "", paramId);
        // Matching compares only parameter ids: both sides use 5 here, while the rule and retained
        // parameter ids are both 1 and play no part.
        assertTrue(converter.ruleParamIdMatchesRetainedParamId(param, rule));

        Long anotherId = 6L;
        rule = createTestRule(1L, (short) 2, anotherId);
        param = createRetainedParameter(1L, "", paramId);
        // The rule now points at parameter 6 while the retained parameter keeps 5, so the match
        // must fail.
        assertFalse(converter.ruleParamIdMatchesRetainedParamId(param, rule));
    }
}
