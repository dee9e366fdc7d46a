/*
 * A DateRangeStore of BigDecimal values with a text form. toString writes each range as
 * start,end,value and joins ranges with ';'. parse reads that form back through insert. Round
 * trips need QuarterCalendar's text to contain neither ',' nor ';'.
 */
package pelvavik.util;

import java.math.BigDecimal;
import java.util.StringTokenizer;

/**
 * Klasa służy do przechowywania obiektu typu BigDecimal,
 * ale w danym okresie czasu
 */
public class DecimalRangeStore extends DateRangeStore<BigDecimal> {
    public DecimalRangeStore() {
        super();
    }

    public String toString() {
        StringBuffer res = new StringBuffer("");
        // Two ranges give "s1,e1,v1;s2,e2,v2", and an empty store gives "".
        for (int i=0 ; i < values.size() ; i++) {
            res.append(starts.get(i).toString());
            res.append(",");
            res.append(ends.get(i).toString());
            res.append(",");
            res.append(values.get(i).toString());

            if (i < values.size()-1)
                res.append(";");
        }

        return res.toString();
    }

    /** kompatybilna z toString */
    public static DecimalRangeStore parse( String val) {
        // null gives null, and an empty string gives an empty store. Overlapping ranges in the
        // text make insert throw.
        if (val == null)
            return null;

        DecimalRangeStore res = new DecimalRangeStore();

        StringTokenizer tk = new StringTokenizer(val,";");
        while (tk.hasMoreTokens()) {
            String one = tk.nextToken();

            StringTokenizer tk2 = new StringTokenizer(one,",");
            // Each ';' part must hold three ','-separated fields, or nextToken throws
            // NoSuchElementException.
            String from = tk2.nextToken();
            String to = tk2.nextToken();
            String what = tk2.nextToken();

            res.insert( QuarterCalendar.parse(from), QuarterCalendar.parse(to), new BigDecimal(what));
        }

        return res;
    }
}
