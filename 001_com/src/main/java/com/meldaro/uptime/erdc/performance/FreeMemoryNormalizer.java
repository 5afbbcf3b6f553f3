package com.meldaro.uptime.erdc.performance;

import java.util.ArrayList;
import java.util.List;

/**
 * Class contains functionality to get Normalized data for memory
 */
public class FreeMemoryNormalizer extends PerfDataNormalizer {
    /**
     * Get normalized data from memory
     *
     * @param memory memory value to normalize
     * @return normalized Free memory
     */
    public Double getNormalizedData(Double memory){
        // Other ERDC classes, and a null class, get the value back unchanged.
        Double result = memory;

        List<String> erdcsToConvert = new ArrayList<String>();
        erdcsToConvert.add("LparVioServerErdc");
        erdcsToConvert.add("ERDCaix");

        if(erdcsToConvert.contains(erdcClass)){
            if(memory != null){
                // Example: 26 becomes 26 * 1024 = 26624 for AIX and VIO server ERDCs.
                result = memory * 1024;
            }
        }

        return result;
    }
    
    /**
     * Get normalized data from memory (Long data type)
     *
     * @param memory memory value to normalize
     * @return normalized Free memory
     */
    public Long getNormalizedData(Long memory){
        if(memory == null){
            return null;
        }
        // The Double result is never null here, because a null input has already returned.
        Double result = getNormalizedData(new Double(memory));
        // longValue truncates any fraction, though multiplying a whole number by 1024 leaves none.
        return result.longValue();
    }    
}
