/*
 * For each table name from DatabaseTopologyList.getFullTableList, runs a TableExistenceChecker and
 * prints the name with its Boolean result.
 */
package com.meldaro.uptime.base.display.functionaltest;

import com.meldaro.uptime.base.command.DatabaseTopologyList;
import com.meldaro.uptime.database.schema.DatabaseMetadataLoader;
import com.meldaro.uptime.database.schema.TableExistenceChecker;

import java.util.List;

public class TestTableListLoader 
{
	public static void main(String[] args)
	{
		DatabaseMetadataLoader<Boolean> checker = new TableExistenceChecker();
		List<String> tablist = DatabaseTopologyList.getFullTableList();
		
		for (String str : tablist)
		{
			// One checker is reused, so the name must be set before each execute.
			checker.setTablename(str);
			Boolean exists = checker.execute();
			System.out.println(str + " : " + exists);
		}		
	}
}
