/*
 * Unit tests for ApplicationNotificationEvaluator's any, all, number and percent evaluations. Each
 * test fills a shared set of memberships, runs one evaluation with a status filter on a fresh
 * evaluator, and checks the resulting state string and message. resetMembers always seeds four
 * non-master members (three CRIT, one WARN). Only master members are added after that, so every
 * expected result shows that the non-master members never count. Some tests add more masters after
 * a first check and evaluate again on the grown set.
 */
package com.meldaro.uptime.base.entity.application;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

public class ApplicationNotificationEvaluatorTest extends TestCase {
    /**
     * Shared by every helper. Each test must call resetMembers first so it starts from the same
     * four non-master members. The expected counts only hold if every added member stays a
     * distinct element of this set.
     */
    private Set<ApplicationMembership> memberErdcs = new HashSet<ApplicationMembership>();

    /**
     * The any-evaluation with UnknownStatusFilter is expected to yield UNKNOWN when one master is
     * UNKNOWN. The message is not checked, since that filter's message fragment is empty.
     */
    public void testSystemsUnknown() {
        resetMembers();
        addMemberMasterService(ErdcSavedState.OK);
        addMemberMasterService(ErdcSavedState.WARN);
        addMemberMasterService(ErdcSavedState.CRIT);
        addMemberMasterService(ErdcSavedState.UNKNOWN);
        ApplicationMembershipStatusFilter filter = new UnknownStatusFilter();

        ApplicationNotificationEvaluator evaluator = new ApplicationNotificationEvaluator();
        evaluator.evaluateAny(memberErdcs, filter);

        String result = getStatus(evaluator).getStringState();
        assertEquals(ErdcSavedState.UNKNOWN.getStringState(), result);
    }

    /**
     * Masters are OK, WARN, WARN, OK. One warning master is enough for the any-evaluation to
     * report WARN with the singular message.
     */
    public void testAnySystemWarn() {
        resetMembers();
        addMemberMasterService(ErdcSavedState.OK);
        addMemberMasterService(ErdcSavedState.WARN);
        addMemberMasterService(ErdcSavedState.WARN);
        addMemberMasterService(ErdcSavedState.OK);
        String expectedState = ErdcSavedState.WARN.getStringState();
        String expectedMessage = "A master service monitor for this application is in warning";
        ApplicationMembershipStatusFilter filter = new WarnIfWarnAndCritFilter();
        testAny(filter, expectedState, expectedMessage);
    }

    /**
     * Masters are CRIT, WARN, WARN, OK. CritFilter accepts only the CRIT master, and that is
     * enough for CRIT.
     */
    public void testAnySystemCrit() {
        resetMembers();
        addMemberMasterService(ErdcSavedState.CRIT);
        addMemberMasterService(ErdcSavedState.WARN);
        addMemberMasterService(ErdcSavedState.WARN);
        addMemberMasterService(ErdcSavedState.OK);
        String expectedMessage = "A master service monitor for this application is critical";
        String expectedState = ErdcSavedState.CRIT.getStringState();
        ApplicationMembershipStatusFilter filter = new CritFilter();
        testAny(filter, expectedState, expectedMessage);
    }

    /**
     * With a single CRIT master, WarnIfWarnAndCritFilter accepts every master, so the result is
     * WARN. That holds even though the four non-masters include a WARN. Adding WARN, WARN and OK
     * masters breaks "all" because of the OK master, so the result falls back to OK.
     */
    public void testAllSystemWarn() {
        resetMembers();
        addMemberMasterService(ErdcSavedState.CRIT);
        ApplicationMembershipStatusFilter filter = new WarnIfWarnAndCritFilter();
        String expectedMessage = "All master service monitors for this application are in warning";
        String expectedState = ErdcSavedState.WARN.getStringState();
        testAllSystemsInAlert(filter, expectedState, expectedMessage);

        addMemberMasterService(ErdcSavedState.WARN);
        addMemberMasterService(ErdcSavedState.WARN);
        addMemberMasterService(ErdcSavedState.OK);
        expectedState = ErdcSavedState.OK.getStringState();
        expectedMessage = "All master services are OK";
        testAllSystemsInAlert(filter, expectedState, expectedMessage);
    }

    /**
     * The same pattern as testAllSystemWarn, with CritFilter. Once the WARN and OK masters are
     * added, not every master is critical, so the result is OK.
     */
    public void testAllSystemCrit() {
        resetMembers();
        addMemberMasterService(ErdcSavedState.CRIT);
        CritFilter filter = new CritFilter();
        String expectedState = ErdcSavedState.CRIT.getStringState();
        String expectedMessage = "All master service monitors for this application are critical";
        testAllSystemsInAlert(filter, expectedState, expectedMessage);

        addMemberMasterService(ErdcSavedState.WARN);
        addMemberMasterService(ErdcSavedState.WARN);
        addMemberMasterService(ErdcSavedState.OK);
        expectedState = ErdcSavedState.OK.getStringState();
        expectedMessage = "All master services are OK";
        testAllSystemsInAlert(filter, expectedState, expectedMessage);
    }

    /**
     * Threshold 2 with CritFilter: masters CRIT, WARN, OK, OK give 1 accepted, so the result is
     * OK. The three non-master CRITs would make it 4, which shows they are ignored. A second CRIT
     * master makes 2 and triggers CRIT, so reaching the threshold exactly is enough.
     */
    public void testNumberSystemsCrit() {
        resetMembers();
        addMemberMasterService(ErdcSavedState.CRIT);
        addMemberMasterService(ErdcSavedState.WARN);
        addMemberMasterService(ErdcSavedState.OK);
        addMemberMasterService(ErdcSavedState.OK);
        ApplicationMembershipStatusFilter filter = new CritFilter();
        String expectedState = ErdcSavedState.OK.getStringState();
        String expectedMessage = "All master services are OK";
        testNumberOfSystemsInAlert(filter, 2, expectedState, expectedMessage);

        addMemberMasterService(ErdcSavedState.CRIT);
        expectedState = ErdcSavedState.CRIT.getStringState();
        expectedMessage = "2 master service monitors for this application are critical";
        testNumberOfSystemsInAlert(filter, 2, expectedState, expectedMessage);
    }

    /**
     * Threshold 3 with warn-or-crit counting: CRIT and WARN give 2, so the result is OK. Another
     * WARN makes 3, which reports WARN with the count in the message.
     */
    public void testNumberSystemsWarn() {
        resetMembers();
        addMemberMasterService(ErdcSavedState.CRIT);
        addMemberMasterService(ErdcSavedState.WARN);
        addMemberMasterService(ErdcSavedState.OK);
        addMemberMasterService(ErdcSavedState.OK);
        ApplicationMembershipStatusFilter filter = new WarnIfWarnAndCritFilter();
        String expectedState = ErdcSavedState.OK.getStringState();
        String expectedMessage = "All master services are OK";
        testNumberOfSystemsInAlert(filter, 3, expectedState, expectedMessage);

        addMemberMasterService(ErdcSavedState.WARN);
        expectedState = ErdcSavedState.WARN.getStringState();
        expectedMessage = "3 master service monitors for this application are in warning";
        testNumberOfSystemsInAlert(filter, 3, expectedState, expectedMessage);
    }

    /**
     * OnlyWarnOnCritFilter counts only CRIT masters: one CRIT gives 1 of 2, so the result is OK. A
     * second CRIT gives 2, which reports WARN, not CRIT, and the two WARN masters add nothing.
     */
    public void testNumberSystemsOnlyWarnOnCrit() {
        resetMembers();
        addMemberMasterService(ErdcSavedState.CRIT);
        addMemberMasterService(ErdcSavedState.WARN);
        addMemberMasterService(ErdcSavedState.WARN);
        addMemberMasterService(ErdcSavedState.OK);
        WarnFilter filter = new OnlyWarnOnCritFilter();
        String expectedState = ErdcSavedState.OK.getStringState();
        String expectedMessage = "All master services are OK";
        testNumberOfSystemsInAlert(filter, 2, expectedState, expectedMessage);

        addMemberMasterService(ErdcSavedState.CRIT);
        expectedState = ErdcSavedState.WARN.getStringState();
        expectedMessage = "2 master service monitors for this application are in warning";
        testNumberOfSystemsInAlert(filter, 2, expectedState, expectedMessage);
    }

    /**
     * Threshold 34 percent: 1 of 3 masters is about 33 percent, so the result is OK. Adding a WARN
     * master gives 2 of 4, which is 50 percent and over 34, so the result is WARN.
     */
    public void testPercentageWarn(){
        resetMembers();
        addMemberMasterService(ErdcSavedState.CRIT);
        addMemberMasterService(ErdcSavedState.OK);
        addMemberMasterService(ErdcSavedState.OK);
        ApplicationMembershipStatusFilter filter = new WarnIfWarnAndCritFilter();
        String expectedState = ErdcSavedState.OK.getStringState();
        String expectedMessage = "All master services are OK";
        testPercentOfSystemsInAlert(filter, 34, expectedState, expectedMessage);

        addMemberMasterService(ErdcSavedState.WARN);
        expectedState = ErdcSavedState.WARN.getStringState();
        expectedMessage = "50% of master service monitors for this application are in warning";
        testPercentOfSystemsInAlert(filter, 34, expectedState, expectedMessage);
    }

    /**
     * With CritFilter, 1 of 3 (33%) and then 1 of 4 (25%) stay OK, since the WARN master is not
     * accepted. A second CRIT gives 2 of 5, which is 40 percent, and the result is CRIT.
     */
    public void testPercentageCrit(){
        resetMembers();
        addMemberMasterService(ErdcSavedState.CRIT);
        addMemberMasterService(ErdcSavedState.OK);
        addMemberMasterService(ErdcSavedState.OK);
        ApplicationMembershipStatusFilter filter = new CritFilter();
        String expectedState = ErdcSavedState.OK.getStringState();
        String expectedMessage = "All master services are OK";
        testPercentOfSystemsInAlert(filter, 34, expectedState, expectedMessage);

        addMemberMasterService(ErdcSavedState.WARN);
        testPercentOfSystemsInAlert(filter, 34, expectedState, expectedMessage);

        addMemberMasterService(ErdcSavedState.CRIT);
        expectedState = ErdcSavedState.CRIT.getStringState();
        expectedMessage = "40% of master service monitors for this application are critical";
        testPercentOfSystemsInAlert(filter, 34, expectedState, expectedMessage);
    }

    /**
     * With zero master members, the percent evaluation is expected to report OK rather than alert.
     */
    public void testPercentageWithoutMasters(){
        resetMembers();
        testPercentOfSystemsInAlert(new CritFilter(), 34, ErdcSavedState.OK.getStringState(), "All master services are OK");
    }

    /**
     * Integer threshold is passed as-is to evaluateNumber. A new evaluator per call keeps earlier
     * results from leaking into the next check.
     */
    private void testNumberOfSystemsInAlert(ApplicationMembershipStatusFilter filter, Integer threshold, String expectedState, String expectedMessage) {
        ApplicationNotificationEvaluator evaluator = new ApplicationNotificationEvaluator();
        evaluator.evaluateNumber(threshold, memberErdcs, filter);
        assertEvaluatorState(expectedState, expectedMessage, evaluator);

    }

    /**
     * Same pattern as the number helper, with the threshold read as a percentage of master
     * members.
     */
    private void testPercentOfSystemsInAlert(ApplicationMembershipStatusFilter filter, Integer threshold, String expectedState, String expectedMessage) {
        ApplicationNotificationEvaluator evaluator = new ApplicationNotificationEvaluator();
        evaluator.evaluatePercent(threshold, memberErdcs, filter);
        assertEvaluatorState(expectedState, expectedMessage, evaluator);
    }

    /**
     * Replaces the set instead of clearing it. Then it adds the non-master members that every test
     * expects the evaluator to skip.
     */
    private void resetMembers() {
        memberErdcs = new HashSet<ApplicationMembership>();
        addMemberNormalService(ErdcSavedState.CRIT);
        addMemberNormalService(ErdcSavedState.CRIT);
        addMemberNormalService(ErdcSavedState.CRIT);
        addMemberNormalService(ErdcSavedState.WARN);
    }

    private void addMemberMasterService(ErdcSavedState state) {
        addMemberService(state, true);
    }

    private void addMemberNormalService(ErdcSavedState state) {
        addMemberService(state, false);
    }

    /**
     * The isMaster flag is stored as the membership's hostcheck value, which is what marks a
     * member as master here.
     */
    private void addMemberService(ErdcSavedState state, Boolean isMaster) {
        ApplicationMembership member = new ApplicationMembership();


        member.setHostcheck(isMaster);

        member.setInstance(createErdcInstance(state));
        memberErdcs.add(member);
    }

    /**
     * Builds an instance whose current status holds the given state, the only data the filters
     * read from a member.
     */
    private ErdcInstance createErdcInstance(ErdcSavedState state) {
        ErdcInstance instance = new ErdcInstance();
        ErdcCurrentStatus status = new ErdcCurrentStatus();
        status.setCurrentState(state);
        instance.setCurrentStatus(status);
        return instance;
    }

    /**
     * Runs evaluateAll on the current shared set with a fresh evaluator.
     */
    private void testAllSystemsInAlert(ApplicationMembershipStatusFilter filter, String expectedState, String expectedMessage) {
        ApplicationNotificationEvaluator evaluator = new ApplicationNotificationEvaluator();
        evaluator.evaluateAll(memberErdcs, filter);
        assertEvaluatorState(expectedState, expectedMessage, evaluator);
    }

    private ErdcSavedState getStatus(ApplicationNotificationEvaluator evaluator) {
        return evaluator.getStatus();
    }

    private void testAny(ApplicationMembershipStatusFilter filter, String expectedState, String expectedMessage) {
        ApplicationNotificationEvaluator evaluator = new ApplicationNotificationEvaluator();

        evaluator.evaluateAny(memberErdcs, filter);

        assertEvaluatorState(expectedState, expectedMessage, evaluator);
    }

    /**
     * Compares the state through its string form, then compares the evaluator's full message text.
     */
    private void assertEvaluatorState(String expectedState, String expectedMessage, ApplicationNotificationEvaluator evaluator) {
        String result = getStatus(evaluator).getStringState();
        assertEquals(expectedState, result);
        assertEquals(expectedMessage, evaluator.getMessage());
    }
}
