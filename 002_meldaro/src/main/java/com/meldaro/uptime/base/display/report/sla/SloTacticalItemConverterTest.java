/*
 * Unit tests for SloTacticalItemConverter, which turns a service level objective and its member
 * ERDC instances into a report item. The item holds chart links and the ids of the member
 * instances. setUp builds a fresh converter with a fixed date window and a fake summary
 * calculator, plus one instance on one host with one retained parameter. Each test adds rules or
 * parameters to that instance's configuration lists and then asserts on rule lookup, chart URL
 * text or how charts are sorted between ruled and non-ruled. Rules of type 3 count as critical,
 * while types 1 and 2 do not.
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

public class SloTacticalItemConverterTest extends TestCase {
    /**
     * Recreated by setUp before every test, so date and calculator settings made there never carry
     * over between tests.
     */
    private SloTacticalItemConverter converter;

    private Long retainedParameterId;
    private Long instanceId;

    /**
     * Shared instance whose configuration lists of retained parameters and simple rules are filled
     * by each test; its id and host id appear inside the expected chart URLs.
     */
    private ErdcInstance testErdc;
    /**
     * Built in setUp with parameter id 999, which no rule refers to unless a test first resets
     * that id.
     */
    private ErdcRetainedParameter retainedParameter;

    private String retainedParameterName;

    private UptimeHost uptimeHost;

    @Override
    protected void setUp() throws Exception {
        converter = new SloTacticalItemConverter();
        // The window of 0 to 1 is what the sampleDatetimeStart and sampleDatetimeEnd values in
        // every expected URL are rendered from; both bounds show the same text, so changing either
        // value changes all URL assertions.
        converter.setTesting();
        converter.setStartDate(0L);
        converter.setEndDate(1L);
        // The fake calculator returns a fixed summary, so convertSlo needs no real availability
        // data.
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
        retainedParameter = createRetainedParameter(retainedParameterId, retainedParameterName, 999L);
    }

    public void testConvert() {
        ServiceLevelObjective slo = getTestSlo();

        Long warnRuleId = 1L;
        Long critRuleId = 2L;
        Long parameterId = 3L;
        Long otherParameterId = 4L;
        Long rangedCriticalParameterId = 5L;
        SloMembership membership = new SloMembership();

        // Three retained parameters are set up: parameter 4 has only a type 2 rule, ranged
        // parameter 5 has a type 3 rule, and parameter 3 has a type 3 rule.
        List<ErdcRetainedParameter> retainedParameters = testErdc.getConfiguration().getRetainedParameters();

        ErdcRetainedParameter otherParameterWithWarn = createRetainedParameter(100L,
                retainedParameterName, otherParameterId);
        retainedParameters.add(otherParameterWithWarn);

        addCritParameter(rangedCriticalParameterId, retainedParameters); 

        retainedParameter.getParameter().setId(parameterId);
        retainedParameters.add(retainedParameter);

        membership.setInstance(testErdc);
        addTestRule(warnRuleId, 2, otherParameterId);
        addTestRule(critRuleId, 3, parameterId);
        // This rule id has no meaning of its own; it only needs to differ from the other rule ids.
        addTestRule(23123L, 3, rangedCriticalParameterId);

        Set<SloMembership> memberErdcs = new HashSet<SloMembership>();
        memberErdcs.add(membership);
        slo.setMemberErdcs(memberErdcs);
        // The membership is the only member, so the result should list exactly one member id,
        // equal to the instance id 4.
        SloTacticalItem result = converter.convertSlo(slo);

        assertNotNull(result);
        assertEquals("sloName", result.getName());
        assertEquals("sloDescription", result.getDescription());
        assertNotNull(result.getOutages());
        // No outage timelines are expected from the fake summary.
        assertEquals(0, result.getOutages().getConstituentTimeLines().size());
        assertNotNull(result.getOutageChartGenerator());
        List<SloChartItem> nonRuledCharts = result.getNonRuledCharts();
        // Only parameter 4 lacks a type 3 rule, so it is the single non-ruled chart.
        assertEquals(1, nonRuledCharts.size());
        List<SloChartItem> ruledCharts = result.getRuledCharts();
        // Parameters 3 and 5 each have a type 3 rule, giving two ruled charts; the ranged type of
        // parameter 5 does not keep it out of this list.
        assertEquals(2, ruledCharts.size());
        assertEquals(1, result.getMemberIds().size());
        Long member = result.getMemberIds().get(0);
        assertEquals(testErdc.getId(), member);
    }

    private void addCritParameter(Long rangedCriticalParameterId, List<ErdcRetainedParameter> retainedParameters) {
        ErdcRetainedParameter rangedParameterWithCrit = createRetainedParameter(101L,
                retainedParameterName, rangedCriticalParameterId);
        // The ranged data type routes this parameter to the ranged chart form, as
        // testGetRuledRangedChart shows for the plain parameter.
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
        SloChartItem container = converter.createSloChartItem(retainedParameter, testErdc);
        // The entity name is compared with the converter's own display name for the host rather
        // than a literal string, so the test follows however getNameToDisplay formats the host.
        assertEquals(converter.getNameToDisplay(uptimeHost), container.getEntityName());
        assertEquals(testErdc.getName(), container.getErdcName());
        assertEquals(retainedParameterName, container.getRetainedName());
    }

    public void testCreateNonRuledChart() {
        // No ruleId parameter appears here. The URL ends with retained parameter id 2 and instance
        // id 4 taken from setUp.
        String expectedRetainedChartUrl = "?section=Graphing&outputtype=ChartDirector&graph=SloRetainedChart&sampleDatetimeStart=1969-12-31+19%3A00%3A00&sampleDatetimeEnd=1969-12-31+19%3A00%3A00&area=false&outputter=null"
                + "&retainedParameterId=" + retainedParameterId + "&retainedParameterInstanceId=" + instanceId;
        SloRetainedChart chart = converter.createNonRangedNonRuledChart(retainedParameter, testErdc);
        assertEquals(expectedRetainedChartUrl, chart.getURL());
        assertNull(chart.getRuleId());
    }

    public void testCreateRuledChartsWithCritical() {
        Long parameterId = 8L;
        Long expectedRuleId = 4L;
        retainedParameter.getParameter().setId(parameterId);
        // Setting the parameter id to 8 and adding a type 3 rule on parameter 8 makes this rule
        // match, so its id 4 is inserted as ruleId right after area=false.
        addTestRule(expectedRuleId, 3, parameterId);

        String expectedRetainedChartUrl =
                "?section=Graphing&outputtype=ChartDirector&graph=SloRetainedChart&sampleDatetimeStart=1969-12-31+19%3A00%3A00&sampleDatetimeEnd=1969-12-31+19%3A00%3A00&area=false&ruleId=" + expectedRuleId + "&outputter=null"
                + "&retainedParameterId=" + retainedParameterId + "&retainedParameterInstanceId=" + instanceId;

        ServiceMetricsChart chart = converter.getChartForRetainedParameter(retainedParameter, testErdc);
        assertEquals(expectedRetainedChartUrl, chart.getURL());
        Long ruleId = chart.getRuleId();
        assertEquals(expectedRuleId, ruleId);
    }

    public void testCreateRuledChartsWithWarnRule() {
        Long ruleId = 4L;
        // A type 2 rule is never picked for a chart, so the URL and rule id match the non-ruled
        // case even though a rule exists.
        addTestRule(ruleId, 2, null);

        String expectedRetainedChartUrl = "?section=Graphing&outputtype=ChartDirector&graph=SloRetainedChart&sampleDatetimeStart=1969-12-31+19%3A00%3A00&sampleDatetimeEnd=1969-12-31+19%3A00%3A00&area=false&outputter=null" +
        "&retainedParameterId=" + retainedParameterId + "&retainedParameterInstanceId=" + instanceId;

        ServiceMetricsChart retainedChart = converter.getChartForRetainedParameter(retainedParameter, testErdc);
        assertEquals(expectedRetainedChartUrl, retainedChart.getURL());
        assertNull(retainedChart.getRuleId());
    }

    public void testFindApplicableCritRuleFromErdc() {
        Long critRuleId = 1L;
        Long warnRuleId = 2L;
        Long parameterId = 3L;

        retainedParameter.getParameter().setId(parameterId);
        addTestRule(critRuleId, 3, parameterId);
        // Both rules point at parameter 3, so findCritRule must choose by type and return the type
        // 3 rule, not the first match it meets.
        addTestRule(warnRuleId, 2, parameterId);

        ERDCSimpleRule rule = converter.findCritRule(retainedParameter, testErdc);
        assertEquals(critRuleId, rule.getRuleId());
        assertEquals(parameterId, rule.getParameter().getId());
    }

    public void testFindNoRulesForMatchingParameterId() throws Exception {
        Long critRuleId = 1L;
        Long parameterId = 3L;
        Long anotherParameterId = 4L;

        retainedParameter.getParameter().setId(parameterId);
        // The only type 3 rule targets parameter 4, while the retained parameter has id 3, so no
        // rule matches and the lookup returns null.
        addTestRule(critRuleId, 3, anotherParameterId);

        ERDCSimpleRule rule = converter.findCritRule(retainedParameter, testErdc);
        assertNull(rule);
    }

    public void testGetNonRangedChart() {
        // In rangedObjects the %2F sequences are URL-encoded slashes. The value traces as instance
        // id 4, host id 100, the instance name, domain Custom, the parameter name and the short
        // description. yAxisTitle and description come from the units and short description set in
        // createRetainedParameter.
        String expectedRetainedChartUrl = "?section=Graphing&outputtype=ChartDirector&graph=SloRangedRetainedChart&sampleDatetimeStart=1969-12-31+19%3A00%3A00&sampleDatetimeEnd=1969-12-31+19%3A00%3A00&area=false&outputter=null&domain=Custom" +
                "&yAxisTitle=fakeUnits&chartTitle=&dataAdjustment=1&description=shortDescription&area=false&singleVariable=true" +
                "&rangedObjects=4%2F" + "100%2Ferdc+name%2FCustom%2Fretained_parameter_name%2FshortDescription";

        ServiceMetricsChart retainedChart = converter.createRangedNonRuledChart(retainedParameter, testErdc);
        assertEquals(expectedRetainedChartUrl, retainedChart.getURL());
        assertNull(retainedChart.getRuleId());
    }

    public void testGetRuledRangedChart() {
        Long ruleId = 1L;
        Long parameterId = 2L;
        // The rule matches parameter 2 and is type 3. Marking the parameter as ranged makes
        // getChartForRetainedParameter build the ranged chart URL, which also carries ruleId=1.
        addTestRule(ruleId, 3, parameterId);
        ErdcParameter parameter = retainedParameter.getParameter();
        parameter.setId(parameterId);
        parameter.setDataType(ErdcDataType.RANGED);

        String expectedRetainedChartUrl = "?section=Graphing&outputtype=ChartDirector&graph=SloRangedRetainedChart&sampleDatetimeStart=1969-12-31+19%3A00%3A00&sampleDatetimeEnd=1969-12-31+19%3A00%3A00&area=false&ruleId=" + ruleId + "&outputter=null" +
                "&domain=Custom&yAxisTitle=fakeUnits&chartTitle=&dataAdjustment=1" +
                "&description=shortDescription&area=false&singleVariable=true" +
                "&rangedObjects=" + instanceId + "%2F" + "100%2Ferdc+name%2FCustom%2Fretained_parameter_name%2FshortDescription";

        ServiceMetricsChart retainedChart = converter.getChartForRetainedParameter(retainedParameter, testErdc);
        assertEquals(expectedRetainedChartUrl, retainedChart.getURL());
        assertNotNull(retainedChart.getRuleId());
    }

    /**
     * Adds the rule to the shared instance's configuration, where findCritRule and convertSlo look
     * for rules.
     */
    private void addTestRule(Long ruleId, int ruleCritical, Long parameterId) {
        ERDCSimpleRule rule = createTestRule(ruleId, ruleCritical, parameterId);
        testErdc.getConfiguration().getSimpleRules().add(rule);
    }

    /**
     * The literal and comparison id are fixed filler values; only the rule id, rule type and
     * parameter id vary between tests. A null parameter id gives a rule that matches no retained
     * parameter in these tests.
     */
    private ERDCSimpleRule createTestRule(Long ruleId, int ruleCritical, Long parameterId) {
        ERDCSimpleRule rule = new ERDCSimpleRule();
        rule.setLiteral("2000");
        rule.setRuleId(ruleId);
        rule.setRuleType(ruleCritical);
        rule.setComparisonId(2);
        ErdcParameter parameter = new ErdcParameter();
        parameter.setId(parameterId);
        rule.setParameter(parameter);
        return rule;
    }

    /**
     * The units and short description set here are what the ranged chart URLs expect as yAxisTitle
     * and description.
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

    private FakeSloSummaryCalculator createFakeCalculator() {
        FakeSloSummaryCalculator fakeCalculator = new FakeSloSummaryCalculator();
        ServiceLevelObjective slo = new ServiceLevelObjective();
        ServiceAvailability ratio = new ServiceAvailability();
        // The summary wraps an empty objective and a default availability ratio, unrelated to the
        // objective built by getTestSlo.
        SloSummary sloSummary = new SloSummary(ratio, slo);
        fakeCalculator.setSloSummary(sloSummary);
        return fakeCalculator;
    }

    public void testIsCritical() {
        // Types 1 and 2 are not critical and type 3 is, matching the rule types used as warning
        // and critical rules in the tests above.
        assertFalse(converter.isCritical(createTestRule(1L, 1, 1L)));
        assertFalse(converter.isCritical(createTestRule(1L, 2, 1L)));
        assertTrue(converter.isCritical(createTestRule(1L, 3, 1L)));
    }

    public void testRuleParamIdMatchesRetainedParamId() {
        Long paramId = 5L;
        ERDCSimpleRule rule = createTestRule(1L, 2, paramId);
        // Matching compares the rule's parameter id with the retained parameter's inner parameter
        // id, not with the retained parameter's own id, which is 1 here.
        ErdcRetainedParameter param = createRetainedParameter(1L, "", paramId);
        assertTrue(converter.ruleParamIdMatchesRetainedParamId(param, rule));

        Long anotherId = 6L;
        rule = createTestRule(1L, 2, anotherId);
        param = createRetainedParameter(1L, "", paramId);
        assertFalse(converter.ruleParamIdMatchesRetainedParamId(param, rule));
    }
}
