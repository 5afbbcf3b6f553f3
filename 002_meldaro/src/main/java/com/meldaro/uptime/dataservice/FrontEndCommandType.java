/*
 * Maps the request's command type string to one of five constants, each holding one executor
 * instance that every request of that type shares. Both JSON constants use the same executor class
 * and differ only in how ProtocolHandler writes the result. Save and delete also share an executor
 * class, which tells them apart by the raw command type.
 */
package com.meldaro.uptime.dataservice;

import com.meldaro.uptime.base.util.Parameters;

public enum FrontEndCommandType {
	PlainQuery(new QueryExecutor()),
	JsonQueryPlainText(new JsonQueryExecutor()), 
	JsonQueryGzip(new JsonQueryExecutor()), 
	SaveObject(new ObjectUpdaterExecutor()),
	DeleteObject(new ObjectUpdaterExecutor());

	private FrontEndCommandExecutor executor;

	FrontEndCommandType(FrontEndCommandExecutor executor) {
		this.executor = executor;
	}
	
	public static FrontEndCommandType createFrom(Parameters userInput) {
		String commandType = userInput.getCommandType();
		if ("query".equals(commandType)) return PlainQuery;
		if ("jsonQueryGzip".equals(commandType)) return JsonQueryGzip;
		if ("jsonQueryPlainText".equals(commandType)) return JsonQueryPlainText;
		if ("save".equals(commandType)) return SaveObject;
		if ("delete".equals(commandType)) return DeleteObject;
		// A null or unrecognised type ends up here, because equals on a string literal returns
		// false for null.
		throw new RuntimeException("No command type for " + commandType);
	}
	
	public String execute(Parameters userInput) {
		return executor.execute(userInput);
	}
}
