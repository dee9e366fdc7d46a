/*
 * Median of BigDecimal values, computed by Commons Math in double precision.
 */
package pelvavik.util;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;

public class DecimalStatistics {
	public static BigDecimal median(List<BigDecimal> decimals) {
		DescriptiveStatistics stats=new DescriptiveStatistics();

		for (BigDecimal d : decimals) {
			stats.addValue(d.doubleValue());
		}

		double median = stats.getPercentile(50);
		// Values 1, 2, 3 and 4 give 2.5; new BigDecimal(double) keeps the exact binary value of
		// the result.
		return new BigDecimal(median);
	}
}
