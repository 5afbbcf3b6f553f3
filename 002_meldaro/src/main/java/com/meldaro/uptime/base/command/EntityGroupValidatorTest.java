/*
 * JUnit 3 tests that build a fixed set of groups, a parent map and a topology-group map, then run
 * EntityGroupValidator on edited user input and check that one expected message appears among its
 * raw errors. setUp rebuilds all three maps and a baseline input before each test. Each test
 * overwrites only the input keys it needs and calls assertContainsError, which wires the maps into
 * a new validator and runs validate. Only the presence of the named message is checked, never the
 * absence of others.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class EntityGroupValidatorTest extends TestCase {
	private Parameters userInput;
	private EntityGroupValidator validator;
	private Map<Long, String> existingGroups;
	/**
	 * Maps each group id to its parent id; a null value marks a root group.
	 */
	private Map<Long, Long> groupsHierarchyTree;
	/**
	 * Maps an entity id to the group ids listed for it; only the topology-loop tests rely on it.
	 */
	private Map<Long, List<Long>> topologyGroups;
	
	private static final Long fixedGroupId = 1L;
	private static final Long groupCEOId = 2L;
	private static final Long groupDirectorId = 3L;
	private static final Long groupManager1Id = 4L;
	private static final Long groupManager2Id = 5L;
	private static final Long newGroupId = 6L;
	
	/**
	 * The only entity key in topologyGroups.
	 */
	private static final Long  entitySystemId = 100L;
	
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		initExistingGroups();
		initGroupsHierarchyTree();
		initTopologyGroups();
		userInput = new Parameters();
		userInput.put("name", "Group 1");
		userInput.put("id", "2");
		// Baseline input edits group 2 (CEO) and places it under group 1 (Fixed).
		userInput.put("parentid", "1");
	}
	
	private void initTopologyGroups() {
		topologyGroups = new HashMap<Long, List<Long>>();
		List<Long> groupList = new ArrayList<Long>();
		groupList.add(groupManager2Id);
		topologyGroups.put(entitySystemId, groupList);
	}

	private void initGroupsHierarchyTree(){
		groupsHierarchyTree = new HashMap<Long, Long>();
		// Resulting tree: Fixed and CEO are roots, Director sits under CEO, and both managers sit
		// under Director.
		groupsHierarchyTree.put(fixedGroupId, null);
		groupsHierarchyTree.put(groupCEOId, null);
		groupsHierarchyTree.put(groupDirectorId, groupCEOId);
		groupsHierarchyTree.put(groupManager1Id, groupDirectorId);
		groupsHierarchyTree.put(groupManager2Id, groupDirectorId);
	}

	private void initExistingGroups() {
		existingGroups = new HashMap<Long, String>();
		existingGroups.put(fixedGroupId, "Group Fixed");
		existingGroups.put(groupCEOId, "Group CEO");
		existingGroups.put(groupDirectorId, "Group Director");
		existingGroups.put(groupManager1Id, "Group Manager1");
		existingGroups.put(groupManager2Id, "Group Manager2");
	}
	
	public void testEmptyGroupName() {
		userInput.put("name", "");
		String emptyGroupNameError = "The group name may not be left blank";
		assertContainsError(emptyGroupNameError);
	}
	
	public void testGroupIsNotItsOwnParent() {
		userInput.put("id", "1");
		userInput.put("parentid", "1");
		String groupIdEqualsParentIdError = "The group can't be it's own parent";
		assertContainsError(groupIdEqualsParentIdError);
	}
	
	public void testGroupNameAlreadyTaken() {
		userInput.put("id", "2");
		// Group 2 takes the name already held by group 1, so the name clashes with another group.
		userInput.put("name", "Group Fixed");
		String groupIdEqualsParentIdError = "That group name is already in use by another group.";
		assertContainsError(groupIdEqualsParentIdError);
		
		// Leading and trailing spaces must not hide the clash, so the test expects the name to be
		// compared trimmed.
		userInput.put("name", "          Group Fixed        ");
		assertContainsError(groupIdEqualsParentIdError);
	}
	

	/**
	 * Group 6 would sit under Manager2, whose ancestors are Director (3) and CEO (2), while
	 * entityGroups names CEO (2), so a loop error is expected.
	 */
	public void testGroupCycleCreatedInHierarchy() {
		userInput.put("id", newGroupId.toString());
		userInput.put("name", "New Group");
		userInput.put("parentid", groupManager2Id.toString());
		userInput.put("entityGroups", groupCEOId.toString());
		String groupCycleError = "This configuration would create a loop in the hierarchy.";
		assertContainsError(groupCycleError);

	}
	
	/**
	 * Entity 100 maps to Manager2 (5) in topologyGroups, and the new group goes under Manager2
	 * while listing entity 100, so a topology loop error is expected.
	 */
	public void testEntityCycleCreatedInHierarchyDueToTopologyGroupsForNewGroup() {
		userInput.put("id", newGroupId.toString());
		userInput.put("name", "New Group");
		userInput.put("parentid", groupManager2Id.toString());
		userInput.put("entities", entitySystemId.toString());
		String groupCycleError = "This configuration would create a loop in the hierarchy due to topology groups";
		assertContainsError(groupCycleError);

	}
	
	/**
	 * Same case for an existing group: Manager2 moves under Manager1 and lists entity 100, which
	 * maps back to Manager2.
	 */
	public void testEntityCycleCreatedInHierarchyDueToTopologyGroupsForExistingGroup() {
		userInput.put("id", groupManager2Id.toString());
		userInput.put("name", "Group Manager 2 New Name");
		userInput.put("parentid", groupManager1Id.toString());
		userInput.put("entities", entitySystemId.toString());
		String groupCycleError = "This configuration would create a loop in the hierarchy due to topology groups";
		assertContainsError(groupCycleError);

	}
	
	private void assertContainsError(String error) {
		ValidationErrors errors = validateUserInput(userInput);
		assertExpectedError(error, errors);
	}
	
	
	private ValidationErrors validateUserInput(Parameters userInput) {
		// A new Parameters and a new validator are built on each call, so a test may edit
		// userInput and validate again, as testGroupNameAlreadyTaken does.
		Parameters parameters = new Parameters(userInput);
		validator = new EntityGroupValidator(parameters, existingGroups);
		validator.setGroupsHierarchyTree(groupsHierarchyTree);
		validator.setTopologyGroups(topologyGroups);
		ValidationErrors errors = validator.validate();
		return errors;
	}
	
	private void assertExpectedError(String expectedError, ValidationErrors errors) {
		List<String> rawErrors = errors.getRawErrors();
		// The expected text is put in the failure message so a failing test names the error that
		// was missing.
		assertTrue("Expected Error:" + expectedError, rawErrors.contains(expectedError));
	}


}
