/*
 * Sorts series by descending y-axis average, with NaN averages, as from empty series, placed last.
 */
package com.meldaro.uptime.base.display;

import java.util.Comparator;

public class SeriesHigestAverageComparator implements Comparator<Series> {
    public int compare(Series series1, Series series2){
        if ( series1.getAverageOfYAxis().equals(Double.NaN )){
            return 1;
        }

        if ( series2.getAverageOfYAxis().equals(Double.NaN )){
            return -1;
        }
        
        // Negating the natural order puts higher averages first.
        return -series1.getAverageOfYAxis().compareTo(series2.getAverageOfYAxis());
    }
}
