/*
 * Converts a rate between nominal and effective forms in percent. The work is done in double, and
 * the result is wrapped back into BigDecimal.
 */
package pelvavik.finance;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class InterestRates {
	public static BigDecimal convertRateRounded(BigDecimal amount, BigDecimal nominal, BigDecimal rate, BigDecimal period) {
		return convertRate(amount, nominal, rate, period).setScale(2, RoundingMode.HALF_UP);
	}
	public static BigDecimal convertRate(BigDecimal amount, BigDecimal nominal, BigDecimal rate, BigDecimal period) {
		// Scales the rate by amount/period and turns the percent into a fraction; for example,
		// amount 12, rate 12 and period 12 give 0.12.
		double rateFraction = (amount.multiply(rate).divide(period, 12, RoundingMode.HALF_UP)).divide(new BigDecimal(100)).doubleValue();
		double compoundings = (period.doubleValue()/nominal.doubleValue());
		double logGrowth = (compoundings*Math.log(1+(rateFraction/compoundings)));
		// This equals (1+rateFraction/compoundings)^compoundings - 1; with nominal 1 the example
		// gives 1.01^12 - 1, which rounds to 12.68 percent.
		double effectiveFraction = Math.pow(Math.E, logGrowth)-1;
		BigDecimal result = (new BigDecimal(effectiveFraction)).multiply(new BigDecimal(100));
		return result;
	}
	public static BigDecimal compoundValue(BigDecimal rate, BigDecimal nominal, BigDecimal contribution, BigDecimal period) {
		double compound = Math.pow(((rate.divide(new BigDecimal(100)).doubleValue())+1), (contribution.doubleValue()/nominal.doubleValue()));
		return new BigDecimal(((compound-1)*100))
					.multiply(period)
					.divide(contribution, 2, RoundingMode.HALF_UP);
	}	
}
