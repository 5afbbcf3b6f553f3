/*
 * Turns a recorded script into named checkpoints. It splits the text into named transactions and
 * parses each one's script into pages with one reused TcpProxyParser. It keeps only pages that
 * have requests, and only transactions left with at least one page.
 */
package com.meldaro.webappmonitor;

import java.util.ArrayList;
import java.util.List;

public class ScriptParser {

	public List<UserCheckpoint> parseScript(String contents) {
		UserTransactionSeparator seperator = new UserTransactionSeparator();
		List<UserStringTransaction> userStringTransactions = seperator.separate(contents);
		List<UserCheckpoint> userTransactions = new ArrayList<UserCheckpoint>();
		TcpProxyParser parser = new TcpProxyParser();
		for(UserStringTransaction userStringPiece : userStringTransactions) {
			UserCheckpoint singleUserTransaction = new UserCheckpoint();
			List<Page> pages = parser.parse(userStringPiece.getScript());
			singleUserTransaction.setName(userStringPiece.getName());
			for(Page page : pages) {
				if(page.hasRequests()) {
					singleUserTransaction.add(page);
				}
			}
			// A transaction whose pages all lacked requests is dropped entirely.
			if(singleUserTransaction.hasPages()) {
				userTransactions.add(singleUserTransaction);
			}
		}
		
		return userTransactions;
	}
	
}
