/*
 * Parses one line of the form name[index]=value with three successive splits: at the first '=',
 * then the left part at '[', then the rest at ']'. The name and the value are trimmed. An index
 * that is not a valid integer is left null.
 */
package com.meldaro.uptime.base.util.parser;

public class NameValueProtocolParser {
	public IndexedNameValuePair parsePair(String input) {
		IndexedNameValuePair result = new IndexedNameValuePair();
		
		// For "name[0]=value" the splits give "name[0]" and "value", then "name" and "0]", then
		// "0". Only the first '=' splits, so "a=b=c" has value "b=c". With no '=' the value stays
		// null.
		SplitString firstSplit = splitInHalfAt(input, "=");
		String secondHalf = firstSplit.getSecondHalf();
		if(secondHalf != null) {
			secondHalf = secondHalf.trim();
		}
		result.setValue(secondHalf);
		
		SplitString secondSplit = splitInHalfAt(firstSplit.firstHalf, "[");
		result.setName(secondSplit.getFirstHalf().trim());
		
		SplitString thirdSplit = splitInHalfAt(secondSplit.getSecondHalf(), "]");
		// A missing ']' still yields an index, because the whole remainder becomes the first half.
		String index = thirdSplit.getFirstHalf();
		if (index != null) {
			result.setIndex(convertToInteger(index));
		}
		
		return result;
	}
	
	/**
	 * The untrimmed index must be an optionally signed decimal, so "[ 1]" or "[x]" gives null.
	 */
	private Integer convertToInteger(String index) {
		Integer result = null;
		try {
			result = new Integer(index);
		} catch(NumberFormatException e) {
			//do nothing
		}
		return result;
	}

	private SplitString splitInHalfAt(String input, String delimiter) {
		SplitString result = new SplitString();
		
		if (input != null) {
			int location = input.indexOf(delimiter);
			// A delimiter at position 0 is not treated as a split, so "=v" becomes a name "=v"
			// with no value.
			if (location > 0) {
				result.setFirstHalf(input.substring(0, location));
				result.setSecondHalf(input.substring(location+1));
			} else {
				result.setFirstHalf(input);
			}
		}
		return result;
	}

	private static final class SplitString {
		private String firstHalf;
		private String secondHalf;

		public String getFirstHalf() {
			return firstHalf;
		}

		public void setFirstHalf(String firstHalf) {
			this.firstHalf = firstHalf;
		}

		public String getSecondHalf() {
			return secondHalf;
		}

		public void setSecondHalf(String secondHalf) {
			this.secondHalf = secondHalf;
		}
	}
}
