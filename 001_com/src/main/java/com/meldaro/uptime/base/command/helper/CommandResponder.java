/*
 * Turns records into line-based text: createResponse joins each record's fields with "|" and ends
 * the record with a newline, and createResponseFromSimpleList writes one element per line.
 */
package com.meldaro.uptime.base.command.helper;

import java.util.List;

public class CommandResponder {
	
	public String createResponse(List<String[]> records){
		String constructedReponse = "";
		for(String[] record : records){
			int size = record.length;
			for(int i = 0 ; i < size ; i++){
				//remove \n from string
				String string = record[i].replace("\n", " ");
				constructedReponse += string;
				// For a record {"a","b"} this gives "a|b\n"; an empty record gives just "\n", and
				// an empty list gives "".
				if(i != size - 1){
					constructedReponse += "|";
				}
			}
			constructedReponse += "\n";
		}
		return constructedReponse;
	}

	public String createResponseFromSimpleList(List<String> list) {
		String constructedReponse = "";
		for(String string : list){
			constructedReponse += string + "\n";
		}
		return constructedReponse;
	}
	

}
