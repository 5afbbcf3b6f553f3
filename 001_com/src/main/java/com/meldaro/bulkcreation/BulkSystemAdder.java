/*
 * Command-line tool that creates monitored systems in bulk from one input file. main loads the
 * startup configuration and logging, then passes the file through four stages in order: parse it
 * into inputs, drop inputs whose names fail validation, turn the rest into AgentSystem objects,
 * and save them on a pool of worker threads. Save results and name-check messages are collected in
 * output. Parse and populate errors go to standard error only.
 */
package com.meldaro.bulkcreation;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.helper.AddSystemException;
import com.meldaro.uptime.base.command.helper.SystemAdder;
import com.meldaro.uptime.base.entity.creator.CommonHostParameters;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * BulkSystemAdder is used to create systems in bulk.
 * 
 * usage:
 * 
 * java cp ....jar com.meldaro.bulkcreation.BulkSystemAdder <input
 * file>
 * 
 */
public class BulkSystemAdder {
	/**
	 * A StringBuffer because the worker threads in saveSystems append to it at the same time; its
	 * synchronized append keeps each message whole, but lines appear in the order tasks finish.
	 */
	protected StringBuffer output;
	/**
	 * Shared by every save task; it holds whatever setSession last stored and is null until then.
	 */
	private Session session;

	public BulkSystemAdder() {
		output = new StringBuffer();
	}

	public static void main(String[] args) {
		BulkSystemAdder systemAdder = new BulkSystemAdder();
		Uptime.getStartupConfig();
		Uptime.reloadLogging();

		// exitWithError calls System.exit, so without an argument args[0] below is never reached.
		if (args.length == 0)
			exitWithError("Requires a file name parameter");

		String filename = args[0];

		try {
			BufferedReader systemsInputReader = new BufferedReader(new FileReader(filename));
			List<AddSystemInput> inputs = systemAdder.parseSystemsFromReader(systemsInputReader);
			systemAdder.addSystemsFromInputs(inputs);
		} catch (FileNotFoundException e) {
			exitWithError("Error: File not found.");
		} catch (IOException e) {
			exitWithError("Error: Failed to parse file.");
		} catch (InterruptedException e) {
			exitWithError("Interrupted.");
		}

	}

	private void addSystemsFromInputs(List<AddSystemInput> inputs)
			throws InterruptedException {
		// Names are checked before population, so rejected inputs never reach group lookups or
		// saving.
		List<AddSystemInput> validatedInputs = validateSystemNames(inputs);
		List<AgentSystem> systems = populateSystemsFromInputs(validatedInputs);
		saveSystems(systems);
	}

	public void saveSystems(List<AgentSystem> systems)
			throws InterruptedException {
		// Four worker threads, one task per system. Any exception from a save is caught inside the
		// task and recorded with its host name, so one failed system does not stop the others.
		ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors
				.newFixedThreadPool(4);
		for (final AgentSystem system : systems) {

			Runnable task = new Runnable() {
				public void run() {
					String hostname = system.getHostname();
					System.out.println("Attempting to save " + hostname);
					try {
						SystemAdder sa = new SystemAdder();
						sa.setSession(session);
						sa.addSystem(getParametersFromSystem(system));
						String saveWorked = "Saved:" + hostname;
						output.append(saveWorked + "\n");
						System.out.println(saveWorked);
					} catch (AddSystemException ase) {
						outputError("Adding system " + hostname
								+ " failed : " + ase.getMessage());
					} catch (Exception e) {
						outputError("Adding system " + hostname
								+ " failed due to an error.");
					}
				}
			};
			executor.execute(task);
		}

		// After shutdown, queued tasks still run but no new ones are accepted. awaitTermination
		// then blocks until all tasks are done or an hour passes. An interrupt while waiting
		// reaches main as InterruptedException.
		executor.shutdown();

		executor.awaitTermination(1, TimeUnit.HOURS);
	}

	private void outputError(String errorMessage) {
		output.append(errorMessage + "\n");
		System.err.println(errorMessage);

	}

	private CommonHostParameters getParametersFromSystem(AgentSystem system) {

		SystemToParameterMapConverter converter = new SystemToParameterMapConverter();
		Parameters params = converter.convert(system);

		return new CommonHostParameters(params);
	}

	public List<AddSystemInput> validateSystemNames(List<AddSystemInput> inputs) {
		DatabaseSystemNameValidator validator = new DatabaseSystemNameValidator();
		List<AddSystemInput> result = validator.validateList(inputs);

		// The validator's text is appended and printed even when it is empty.
		output.append(validator.getError());
		System.err.println(validator.getError());

		return result;
	}

	public List<AgentSystem> populateSystemsFromInputs(
			List<AddSystemInput> inputs) {
		SystemListPopulator populator = getSystemListPopulator();
		List<AgentSystem> systems = populator.populate(inputs);

		// Populate errors are printed only and are not added to output.
		if (populator.hasErrors())
			System.err.println("While populating, error(s) were encountered:\n"
					+ populator.getErrors());

		return systems;
	}

	public SystemListPopulator getSystemListPopulator() {
		SystemListPopulator populator = new SystemListPopulator();
		populator.setEntityGroupMap(new DatabaseEntityGroupMap());
		populator.setServiceGroupMap(new DatabaseServiceGroupMap());
		return populator;
	}

	public List<AddSystemInput> parseSystemsFromReader(BufferedReader reader)
			throws IOException {
		AddSystemConfigurationParser parser = new AddSystemConfigurationParser();
		List<AddSystemInput> inputs = parser.parse(reader);

		System.err.println(parser.getErrors());

		return inputs;
	}

	/**
	 * Exit status 1 for every failure path in main.
	 */
	private static void exitWithError(String errorMessage) {
		System.err.println(errorMessage);
		System.exit(1);
	}

	public StringBuffer getOutput() {
		return output;
	}

	public void setSession(Session session) {
		this.session = session;
	}
}
