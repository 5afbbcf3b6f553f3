/*
 * Command-line loader that reads system definitions from the file named by the first argument and
 * drops names that are duplicated in the file or rejected by the database. It then resolves groups
 * into AgentSystem objects, runs discovery for each on a pool of four threads, and saves the
 * results one by one on the calling thread. Each database phase takes a session from getSession
 * and returns it through closeSession, which commits and closes only sessions it opened itself.
 * Parse, validation, population and discovery failures, and AddSystemException during saving, are
 * logged and the affected systems skipped instead of stopping the run.
 */
package com.meldaro.bulkcreation;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.helper.AddSystemException;
import com.meldaro.uptime.base.command.helper.DiscoveredSystem;
import com.meldaro.uptime.base.command.helper.SystemAdder;
import com.meldaro.uptime.base.command.helper.SystemDiscoverer;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.util.NamedThreadFactory;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class BulkSystemAdder {

  /**
   * When set, every phase uses this session and leaves commit and close to the caller. When null,
   * each phase opens and commits its own session.
   */
  private Session externalSession;
  private static final Logger logger = LogManager.getLogger(BulkSystemAdder.class);

  public static void main(String[] args) {
    BulkSystemAdder adder = new BulkSystemAdder();
    Uptime.getStartupConfig();
    Uptime.reloadLogging();
    if (args.length == 0) {
      // exitWithError ends the process, so args[0] is never read when no argument is given.
      exitWithError("Requires a file name parameter");
    }
    String filename = args[0];
    try {
      BufferedReader reader = new BufferedReader(new FileReader(filename));
      List<AddSystemInput> inputs = adder.parseSystemsFromReader(reader);
      adder.addSystemsFromInputs(inputs);
    }
    catch (FileNotFoundException e) {
      exitWithError("Error: File not found.");
    }
    catch (IOException e) {
      exitWithError("Error: Failed to parse file.");
    }
    catch (InterruptedException e) {
      exitWithError("Interrupted.");
    }
    catch (Exception e) {
      // Unexpected failures are logged as errors and the process exits with an error code.
      StackLogger.error(BulkSystemAdder.class, e, "Unexpected error.");
      System.exit(1);
    }
  }

  /**
   * Each step works only on what the previous one kept: first names unique within the file, then
   * names the database accepts, then the systems the populator built.
   */
  void addSystemsFromInputs(List<AddSystemInput> inputs) throws Exception {
    List<AddSystemInput> validatedInputs = validateSystemNames(inputs);
    List<AgentSystem> systems = populateSystemsFromInputs(validatedInputs);
    addAgentSystems(systems);
  }

  public void addAgentSystems(List<AgentSystem> systems)
  throws InterruptedException, ExecutionException {
    LinkedBlockingDeque<Future<DiscoveredSystem>> resultQueue =
            new LinkedBlockingDeque<Future<DiscoveredSystem>>();
    discoverSystems(systems, resultQueue);
    // Each submitted task yields exactly one future, so taking systems.size() futures drains the
    // queue. Results arrive in completion order, not input order.
    saveSystems(systems.size(), resultQueue);
  }

  private void saveSystems(int howManySystems,
                           LinkedBlockingDeque<Future<DiscoveredSystem>> resultQueue)
  throws InterruptedException,
        ExecutionException {

    for (int i = 0; i < howManySystems; i++) {
      // take blocks until the next discovery finishes, so get returns at once. Because the task
      // catches Exception, ExecutionException can only come from an Error.
      Future<DiscoveredSystem> completedTask = resultQueue.take();
      DiscoveredSystem discoveredSystem = completedTask.get();
      saveOneSystem(discoveredSystem);
    }
  }

  private void saveOneSystem(DiscoveredSystem discoveredSystem) {
    // A null result marks a discovery that failed and was already logged.
    if (discoveredSystem == null) {
      return;
    }
    // Without an external session, each save gets its own session. closeSession commits even after
    // an AddSystemException, so earlier saves are kept.
    Session session = getSession();
    try {
      SystemAdder adder = new SystemAdder();
      adder.setSession(session);
      UptimeHost system = adder.addSystem(discoveredSystem);
      String saveWorked = "Saved:" + system.getHostname();
      logger.info(saveWorked);
    }
    catch (AddSystemException e) {
      logger.error("Error while saving : " + e.getMessage());
    }
    finally {
      closeSession(session);
    }
  }

  private void discoverSystems(List<AgentSystem> systems,
                               LinkedBlockingDeque<Future<DiscoveredSystem>> resultQueue) {
    // At most four discoveries run at once; further tasks wait in the executor's queue.
    ExecutorService executor = Executors.newFixedThreadPool(4,
                            new NamedThreadFactory("BulkSystemAdder"));

    // Passing resultQueue makes finished futures land where saveSystems takes them.
    CompletionService<DiscoveredSystem> completionService =
            new ExecutorCompletionService<DiscoveredSystem>(executor, resultQueue);
    for (final AgentSystem system : systems) {
      Callable<DiscoveredSystem> task = new Callable<DiscoveredSystem>() {

        @Override
        public DiscoveredSystem call() {
          String hostname = system.getHostname();
          try {
            SystemDiscoverer systemDiscoverer = new SystemDiscoverer();
            Parameters parameters = getParametersFromSystem(system);
            return systemDiscoverer.discover(parameters);
          }
          catch (Exception e) {
            logger.error("Adding system " + hostname +
                         " failed due to an error (" +
                         e.getMessage() + ").");
            // Returning null instead of throwing keeps one future per system and lets
            // saveOneSystem skip it.
            return null;
          }
        }
      };
      completionService.submit(task);
    }
    // shutdown lets the already submitted tasks run to completion while this method returns at
    // once; the caller waits on the result queue instead.
    executor.shutdown();
  }

  private Parameters getParametersFromSystem(AgentSystem system) {
    SystemToParameterMapConverter converter = new SystemToParameterMapConverter();
    Parameters params = converter.convert(system);
    return new Parameters(params);

  }

  private List<AddSystemInput> validateSystemNames(List<AddSystemInput> inputs) {
    Session session = getSession();
    try {
      // Duplicates within the file are removed before the database check, so the database is only
      // asked about the surviving names.
      List<AddSystemInput> uniqueInputs = filterOutDuplicateNames(inputs);
      DatabaseSystemNameValidator validator = new DatabaseSystemNameValidator(session);
      List<AddSystemInput> result = validator.validateList(uniqueInputs);
      if (hasValidatorError(validator)) {
        logger.error(validator.getError());
      }
      return result;
    }
    finally {
      closeSession(session);
    }
  }

  private boolean hasValidatorError(DatabaseSystemNameValidator validator) {
    return !validator.getError().isEmpty();
  }

  private List<AddSystemInput> filterOutDuplicateNames(List<AddSystemInput> inputs) {
    UniqueNamesValidator validator = new UniqueNamesValidator();
    List<AddSystemInput> validateList = validator.validateList(inputs);
    if (StringUtils.isNotEmpty(validator.getError())) {
      logger.error(validator.getError());
    }
    return validateList;
  }

  private List<AgentSystem> populateSystemsFromInputs(List<AddSystemInput> inputs) {
    Session session = getSession();
    try {
      // Group names are resolved through database-backed maps that share this session.
      SystemListPopulator populator = getSystemListPopulator(session);
      List<AgentSystem> systems = populator.populate(inputs);
      if (populator.hasErrors()) {
        logger.error("While populating, " +
                     "error(s) were encountered:\n" + populator.getErrors());
      }
      return systems;
    }
    finally {
      closeSession(session);
    }
  }

  private SystemListPopulator getSystemListPopulator(Session session) {
    SystemListPopulator populator = new SystemListPopulator();
    populator.setEntityGroupMap(new DatabaseEntityGroupMap(session));
    populator.setServiceGroupMap(new DatabaseServiceGroupMap(session));
    return populator;
  }

  private List<AddSystemInput> parseSystemsFromReader(BufferedReader reader) throws IOException {
    AddSystemConfigurationParser parser = new AddSystemConfigurationParser();
    List<AddSystemInput> inputs = parser.parse(reader);
    if (hasParserErrors(parser)) {
      logger.error(parser.getErrors());
    }
    return inputs;
  }

  private boolean hasParserErrors(AddSystemConfigurationParser parser) {
    return !parser.getErrors().isEmpty();
  }

  private static void exitWithError(String errorMessage) {
    logger.error(errorMessage);
    System.exit(1);
  }

  private void closeSession(Session session) {
    if (useExternal()) {
      return;
    }
    // A commit failure is only logged; the finally block still closes the session.
    try {
      session.commit();
    }
    catch (SQLException e) {
      StackLogger.error(this, e, "Couldn't commit transaction: %s" + e.getMessage());
    }
    finally {
      session.close();
    }
  }

  private boolean useExternal() {
    return externalSession != null;
  }

  /**
   * Without an external session, each call returns a new session from SessionManager that the
   * caller must pass to closeSession.
   */
  private Session getSession() {
    if (useExternal()) {
      return externalSession;
    }
    return SessionManager.getSession();
  }

  /**
   * Must be called before addSystemsFromInputs or addAgentSystems to take effect; the caller then
   * owns commit and close for this session.
   */
  public void setExternalSession(Session session) {
    externalSession = session;
  }
}
