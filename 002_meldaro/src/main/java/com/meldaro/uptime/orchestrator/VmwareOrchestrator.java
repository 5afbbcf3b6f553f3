/*
 * Wraps the Orchestrator web-service proxy with the credentials taken from a VmoConfig, and sends
 * every call through that proxy. Some methods fill JSON objects with workflow lists, a workflow's
 * input parameters, or the objects found for a type. runAction looks up the workflow, builds one
 * token per stored action input, resolves inputs that need a lookup, fills alert template
 * variables into the token values, and then executes the workflow. Most remote failures are logged
 * and turned into empty JSON, null or false instead of being thrown. testConnection and
 * getWorkflowList are the exceptions: they throw.
 */
package com.meldaro.uptime.orchestrator;

import ch.dunes.vso.webservice.FinderResult;
import ch.dunes.vso.webservice.Property;
import ch.dunes.vso.webservice.QueryResult;
import ch.dunes.vso.webservice.VSOWebControlProxy;
import ch.dunes.vso.webservice.Workflow;
import ch.dunes.vso.webservice.WorkflowParameter;
import ch.dunes.vso.webservice.WorkflowTokenAttribute;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.notification.AlertTemplateFiller;
import com.meldaro.uptime.base.notification.NotificationInfo;
import com.meldaro.uptime.base.notification.TemplateParser;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.configuration.VmoConfig;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VmwareOrchestrator {
  /**
   * Each proxy call is passed the username and password explicitly. No session is kept.
   */
  private VSOWebControlProxy vmo;
  private String username;
  private String password;
  private static final Logger logger = LogManager.getLogger(VmwareOrchestrator.class);

  public VmwareOrchestrator() {
    VmoConfig config = Uptime.getConfiguration().getOrchestratorConfig();
    populateFromConfig(config);
  }

  public VmwareOrchestrator(VmoConfig orchestratorConfiguration) {
    populateFromConfig(orchestratorConfiguration);
  }

  private void populateFromConfig(VmoConfig config) {
    username = config.getUsername();
    password = config.getPassword();
    vmo = new VSOWebControlProxy(config.getWebServicesUrl());
  }

  /**
   * If the remote call fails, "workflowlist" is still written, as an empty array.
   */
  public void populateWorkflowList(JSONObject root) {
    JSONArray list = new JSONArray();
    try {
      Workflow[] workflows = getWorkflowList();
      list = workflowList(workflows);
    } catch (RemoteException e) {
      StackLogger.error(this, e, "Unable to retrieve workflow list from VMware Orchestrator.");
    }
    root.put("workflowlist", list);
  }

  public Workflow[] getWorkflowList() throws RemoteException {
    Workflow[] workflows = vmo.getAllWorkflows(username, password);
    return workflows;
  }

  /**
   * Each workflow becomes an object with only an id and a name.
   */
  private JSONArray workflowList(Workflow[] workflows) throws JSONException {
    JSONArray list = new JSONArray();
    for (Workflow workflow : workflows) {
      list.put(workflowObject(workflow.getId(), workflow.getName()));
    }
    return list;
  }

  private JSONObject workflowObject(String id, String name) throws JSONException {
    JSONObject workflow = new JSONObject();
    workflow.put("id", id);
    workflow.put("name", name);
    return workflow;
  }

  private JSONObject attribute(String name, String type, String value) {
    JSONObject workflow = new JSONObject();
    workflow.put("name", name);
    workflow.put("type", type);
    // A parameter with no stored input value is shown with an empty value.
    if (value == null) {
      value = "";
    }
    workflow.put("value", value);
    return workflow;
  }

  /**
   * "inputattributes" is written before the lookup, so root holds the key even when the workflow
   * is missing or has no input parameters. In that case the array stays empty.
   */
  public void populateAttributesforWorkflow(JSONObject root, String workflowId, Map<String, String> inputValues) {
    JSONArray inputAttributes = new JSONArray();
    root.put("inputattributes", inputAttributes);
    Workflow workflow = lookupWorkflowById(workflowId);
    if (workflow == null) {
      return;
    }
    WorkflowParameter[] inparams = workflow.getInParameters();
    if (inparams == null) {
      return;
    }
    for (WorkflowParameter p : inparams) {
      // The stored values are matched to parameters by name.
      inputAttributes.put(attribute(p.getName(), p.getType(), inputValues.get(p.getName())));
    }
  }

  private Workflow lookupWorkflowById(String workflowId) {
    Workflow workflow = null;
    try {
      workflow = vmo.getWorkflowForId(workflowId, username, password);
    } catch (RemoteException e) {
      logger.error("Unable to retrieve workflow for id: " + workflowId);
    }
    return workflow;
  }

  /**
   * If the find call fails, "attributeinfo" is left out of root entirely.
   */
  public void populateAttributeType(JSONObject root, String type) {
    try {
      // An empty query string asks for every object of the given type.
      QueryResult allVMs = vmo.find(type, "", username, password);
      JSONArray attributeInfo = new JSONArray();
      FinderResult[] result = allVMs.getElements();
      if (result != null) {
        for (FinderResult finderResult : result) {
          attributeInfo.put(buildAttributeInfoResult(finderResult));
        }
      }
      root.put("attributeinfo", attributeInfo);
    } catch (RemoteException e) {
      StackLogger.error(this, e, "Unable to populate workflow attributes for type: %s", type);
    }
  }

  private JSONObject buildAttributeInfoResult(FinderResult finderResult) throws JSONException {
    JSONObject result = new JSONObject();
    result.put("dunesuri", finderResult.getDunesUri());
    result.put("id", finderResult.getId());
    result.put("type", finderResult.getType());
    JSONArray propertyArray = new JSONArray();
    Property[] properties = finderResult.getProperties();
    // A FinderResult without properties gets an empty properties array.
    if (properties != null) {
      for (Property property : properties) {
        JSONObject jsonProperty = new JSONObject();
        jsonProperty.put("name", property.getName());
        jsonProperty.put("value", property.getValue());
        propertyArray.put(jsonProperty);
      }
    }
    result.put("properties", propertyArray);
    return result;
  }

  /**
   * Swaps the stored id for the found object's dunes URI. Returns null when nothing matches and an
   * empty string when the remote call fails.
   */
  private String lookupValue(VmoActionInput input) {
    try {
      FinderResult result = vmo.findForId(input.getType(), input.getValue(), username, password);
      if (result == null) {
        return null;
      }
      return result.getDunesUri();
    } catch (RemoteException e) {
      logger.error("Unable to lookup variable type: " + input.getType());
      return "";
    }
  }

  /**
   * The result message is set only when the workflow is missing. An execution failure is returned
   * without a message.
   */
  public ActionResult runAction(VmoAction vmoAction, NotificationInfo info) {
    logger.debug("Running Orchestrator workflow: " + vmoAction.getWorkflowName());
    Workflow workflow = lookupWorkflowById(vmoAction.getWorkflowId());
    if (!validateWorkflowExists(workflow)) {
      return new ActionResult(false, "Workflow does not exist");
    }
    List<WorkflowTokenAttribute> tokenAttributes = new ArrayList<WorkflowTokenAttribute>();
    for (VmoActionInput input : vmoAction.getActionInputs()) {
      WorkflowTokenAttribute token = buildToken(input);
      if (token != null) {
        tokenAttributes.add(token);
      }
    }
    // This runs after buildToken, so the template variables are also filled into values that came
    // from lookups.
    replaceVariables(tokenAttributes, info);
    if (execute(workflow, tokenAttributes)) {
      return new ActionResult(true);
    } else {
      return new ActionResult(false);
    }
  }

  private boolean execute(Workflow workflow, List<WorkflowTokenAttribute> tokenAttributes) {
    try {
      vmo.executeWorkflow(workflow.getId(), username, password, convertToArray(tokenAttributes));
      return true;
    } catch (RemoteException e) {
      StackLogger.error(this, e, "Unable to execute workflow: " + workflow.getName());
      return false;
    }
  }

  /**
   * toArray is given an array one slot too small whenever the list has entries. It then allocates
   * a new array of the list's size, so three tokens still give an array of three.
   */
  private WorkflowTokenAttribute[] convertToArray(List<WorkflowTokenAttribute> tokenAttributes) {
    if (tokenAttributes.isEmpty()) {
      return new WorkflowTokenAttribute[0];
    }
    return tokenAttributes.toArray(new WorkflowTokenAttribute[tokenAttributes.size() - 1]);
  }

  /**
   * One parser, set up from the notification info, is reused. Its buffer is reset for each
   * attribute before parsing.
   */
  private void replaceVariables(List<WorkflowTokenAttribute> tokenAttributes, NotificationInfo info) {
    AlertTemplateFiller filler = new AlertTemplateFiller();
    TemplateParser parser = filler.setupParser(info);
    for (WorkflowTokenAttribute attribute : tokenAttributes) {
      parser.setBuffer(attribute.getValue());
      attribute.setValue(parser.parse());
    }
  }

  /**
   * Name and type come straight from the stored input. Only the value can change, through a
   * lookup.
   */
  private WorkflowTokenAttribute buildToken(VmoActionInput input) {
    String value = input.getValue();
    if (input.requiresLookup()) {
      value = lookupValue(input);
    }

    WorkflowTokenAttribute token = new WorkflowTokenAttribute();
    token.setName(input.getName());
    token.setType(input.getType());
    token.setValue(value);
    return token;
  }

  /**
   * Sends a workflow named "testWorkflow" to the echo call, and reports success only if the same
   * name comes back.
   */
  public boolean testConnection() throws Exception {
    Workflow testWorkflow = new Workflow();
    testWorkflow.setName("testWorkflow");
    Workflow result = vmo.echoWorkflow(testWorkflow);
    if (result.getName().equals(testWorkflow.getName())) {
      return true;
    }
    return false;
  }

  /**
   * Failures are logged by workflow name, while the lookup itself uses the id.
   */
  private boolean validateWorkflowExists(String id, String name) {
    if (lookupWorkflowById(id) == null) {
      logger.error("Workflow '" + name + "' does not exist, can not execute");
      return false;
    }
    return true;
  }

  /**
   * A null workflow returns false without logging. Otherwise the workflow is looked up again by
   * its id.
   */
  private boolean validateWorkflowExists(Workflow workflow) {
    if (workflow == null) {
      return false;
    }
    return validateWorkflowExists(workflow.getId(), workflow.getName());
  }

  /**
   * Checks a stored action by its saved workflow id and name, without fetching the workflow first.
   */
  public boolean validateWorkflowExists(VmoAction vmoAction) {
    return validateWorkflowExists(vmoAction.getWorkflowId(), vmoAction.getWorkflowName());
  }

  /**
   * Returns the value of the first property named "name" on the object found for the type and id.
   * Returns null if no object is found, it has no properties, none is named "name", or the call
   * fails.
   */
  public String lookupName(String type, String id) {
    try {
      FinderResult result = vmo.findForId(type, id, username, password);
      if (result == null || result.getProperties() == null)
        return null;
      Property[] props = result.getProperties();
      for (Property property : props) {
        if ("name".equals(property.getName()))
          return property.getValue();
      }
    } catch (RemoteException e) {
      logger.error("Unable to look up propery name by id, failed for id: " + id);
      return null;
    }
    return null;
  }
}
