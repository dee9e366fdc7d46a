/*
 * Converts characters between two aligned 18-character tables, so the character at index n of one
 * table becomes the character at index n of the other. convert applies convertChar to every
 * character of a string.
 */
package pelvavik.util;

public class DiacriticConverter {
    public static final int ASCII_MODE = 1;
    public static final int POLISH_MODE = 2;
    
    private static final String ASCII_CHARS = "ACELONSZZacelonszz";
    private static final String POLISH_CHARS = "ĄĆĘŁÓŃŚŹŻąćęłóńśźż";
    
    public static String convert(String s, int from, int to) {
        StringBuffer result = new StringBuffer(s);
        for (int i=0 ; i < result.length() ; i++ )
            result.setCharAt( i, DiacriticConverter.convertChar(result.charAt(i), from, to) );
        return result.toString();
    }
    
    public static char convertChar(char c, int from, int to) {
        // Any mode value other than POLISH_MODE selects the ASCII table, for both the source and
        // the target.
        String fromChars = (from == POLISH_MODE) ? POLISH_CHARS : ASCII_CHARS;
        String toChars = (to == POLISH_MODE) ? POLISH_CHARS : ASCII_CHARS;
        
        // indexOf takes the first match. Converting 'ó' from POLISH_MODE finds index 13 and
        // returns 'o'. A character absent from the source table comes back unchanged.
        int pos = fromChars.indexOf(c);
        
        if (pos == -1)
            return c;
        
        return toChars.charAt(pos);
    }
}
