/*
 * Standalone static string helpers: delimiter trimming, character counting, literal replacement,
 * comparison ignoring case, Polish diacritics and whitespace, whitespace trimming and collapsing
 * that also covers U+00A0, quote-aware splitting and Levenshtein distance. normalize chains
 * lowercasing, removeWhitespace and stripDiacritics, and collapseWhitespace ends with
 * trimWhitespace.
 */
package pelvavik.util;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class TextUtils {
	/** usuwa z początku i końca separator, jeśli występuje
	 */
	public static String stripDelimiter( String buf, String separator) {
		// At most one copy is removed at each end, so stripDelimiter(";;a;", ";") gives ";a".
		if ( buf.startsWith(separator))
			buf = buf.substring( separator.length());
		if ( buf.endsWith(separator))
			buf = buf.substring( 0, buf.length() - separator.length());
		
		return buf;
	}
	
	/** Zlicza ile razy zadany znak występuje w tekście */
	public static int countChar( String text, char toFind) {
		int count = 0;
		for (char ch : text.toCharArray())
			if (ch == toFind)
				count++;
		
		return count;
	}
	
	/** Zamienia w 'text' wszystkie wystąpienia 'from' na 'to' */
	public static String replaceAllText( String text, String from, String to) {
		// If to contained from, each pass would create a new match and the loop would never end.
		// An empty from is also rejected, since indexOf of "" is 0.
		if (to.indexOf(from) != -1)
			throw new RuntimeException("Zle argumenty: "+from+" "+to);
		
		while (text.indexOf(from) != -1) {
			int idx = text.indexOf(from);
			// Each pass rescans from the start, so a replacement can join neighbouring text into a
			// new match. With from "ab" and to "b", "aab" becomes "ab" and then "b".
			text = text.substring(0,idx) + to + text.substring( idx + from.length());
		}
		
		return text;
	}
	
	/** zwraca 'true', gdy zadane stringi sa rowne, ignorujac wielkosc liter, znaki diakrytyczne
	   oraz biale znaki */
	public static boolean equalsIgnoreDiacritics( String a, String b) {
		if (a==null && b==null)
			return true;
		if (a==null || b==null)
			return false;

		String normA = normalize(a);
		String normB = normalize(b);

		return normA.equals(normB);
	}

	/** usuwa biale znaki i zamienia znaki diakrytyczne na normalne 
	*  'ła głaź' staje się 'laglaz'
	*/
	public static String normalize(String text) {
		// Lowercasing comes first, so stripDiacritics only has to map lowercase letters.
		if (text == null)
			return null;
		/* najpierw dajemy wszystko do lower case, aby było łatwiej */
		return stripDiacritics(removeWhitespace(text.toLowerCase()));
	}

	private static String stripDiacritics( String text) {
		/* zamieniamy standardowe znaki polskie na latynskie */
		text = text.replaceAll("ą","a");
		// replaceAll takes a regex, but these single letters have no special meaning. Only nine
		// lowercase letters are mapped, so uppercase ones stay as they are.
		text = text.replaceAll("ę","e");
		text = text.replaceAll("ó","o");
		text = text.replaceAll("ś","s");
		text = text.replaceAll("ł","l");
		text = text.replaceAll("ż","z");
		text = text.replaceAll("ź","z");
		text = text.replaceAll("ć","c");
		text = text.replaceAll("ń","n");
		
		return text;
	}

	/** usuwa wszystkie whitespace z tekstu, np. spacje, tabulatory, nowylinie */
	public static String removeWhitespace(String text) {
		// In Java regex \p{Space} covers only ASCII whitespace, so U+00A0 is listed separately.
		// Other Unicode spaces stay.
		if (text == null)
			return null;
		/* \s sa wylapywane, ale oprocz tego tez twarde spacje */
		return text.replaceAll("[\\p{Space}\u00A0]", "");
	}

	/** usuwa whitespace z poczatku i konca tekstu i wszystkie wystepujace
		 * dwie spacje obok siebie zastepuje pojedyncza spacja */
	public static String collapseWhitespace(String text) {
		if (text == null)
			return null;

		text = trimWhitespace(text.replaceAll("[\\p{Space}\u00A0]", " "));
		while (text.indexOf("  ") != -1)
			text = text.replaceAll("  ", " ");

		return text;
	}

	public static String trimWhitespace(String text) {
		if (text == null)
			return null;

		char[] x = text.toCharArray();
		ArrayList<Character> arr = new ArrayList<Character>(x.length);
		for (char c : x)
			arr.add(c);

		while (true) {
			if (arr.size() == 0)
				break;

			char c = arr.get(0);
			// Character.isWhitespace is false for U+00A0, so that character is tested explicitly.
			if (c != '\u00A0' && Character.isWhitespace(c) == false)
				break;

			arr.remove(0);
		}

		while (true) {
			if (arr.size() == 0)
				break;

			char c = arr.get(arr.size() - 1);
			if (c != '\u00A0' && Character.isWhitespace(c) == false)
				break;

			arr.remove(arr.size() - 1);
		}

		/* zamieniamy arr z powrotem na String */
		StringBuilder res = new StringBuilder(arr.size());
		for (Character c : arr) {
			res.append(c);
		}

		return res.toString();
	}

	public static int compareNullSafe(String a, String b) {
		if (a == null)
			a = "";
		if (b == null)
			b = "";

		// null counts as "", so it compares equal to "" and before any non-empty string.
		return a.compareTo(b);
	}

	/** zadziała jak String.split(sep), gdy quote == null, a w przeciwnym razie
	 * uwzględni również to, aby gdy pole jest opakowane w cudzysłów, traktować
	 * jako część danych to co się w nim robi
	 */
	public static String[] split( String orig, char sep, Character quote) {
		// String.split drops trailing empty fields, so "a,b,," gives two, whereas splitQuoted
		// gives three.
		if (quote == null)
			return orig.split(Pattern.quote(new Character(sep).toString()));
		else
			return splitQuoted( orig, sep, quote);
	}

	public static String[] splitQuoted(String orig, char sep, char quote) {
		/* szukamy separatorow, które nie sa zamknięte w cudzyslowie */
		ArrayList<String> fields = new ArrayList<String>();
		boolean inQuote=false;
		StringBuffer one = new StringBuffer();
		for (int i=0 ; i < orig.length() ; i++) {
			char c = orig.charAt(i);
			// Separators inside quotes are kept as data. a,"b,c",d with ',' and '"' gives a, "b,c"
			// and d, and the quote characters stay in the field text.
			if (inQuote == false && c == sep) {
				fields.add(one.toString());
				one = new StringBuffer();
				continue;
			}

			// A quote toggles the state on each occurrence, so a doubled quote inside a quoted
			// field leaves it open.
			if (c == quote)
				inQuote = ! inQuote;

			one.append(c);
		}
		// An empty final field is dropped, while empty leading or middle fields are kept: ",a,"
		// gives "" and "a".
		if (one.length() > 0)
			fields.add(one.toString());

		String[] res = new String[fields.size()];
		for (int i=0 ; i < fields.size() ; i++)
			res[i] = fields.get(i);

		return res;
	}

	private static int minOf3( int a, int b, int c) {
		return Math.min( Math.min(a,b), c);
	}
	
	/** odleglosc edycyjna Levenshteina.
	 */
	public static int editDistance( String str1, String str2) {
		// distance[i][j] holds the edit distance between the first i characters of str1 and the
		// first j of str2. Row 0 and column 0 count pure insertions or deletions.
		int[][] distance = new int[str1.length() + 1][str2.length() + 1];
		 
        for (int i = 0; i <= str1.length(); i++)
                distance[i][0] = i;
        for (int j = 1; j <= str2.length(); j++)
                distance[0][j] = j;
 
        // Each cell takes the cheapest of a deletion, an insertion, or a substitution that costs 0
        // on equal characters. "kot" and "kit" give 1, and "ab" and "ba" give 2.
        for (int i = 1; i <= str1.length(); i++)
                for (int j = 1; j <= str2.length(); j++)
                        distance[i][j] = minOf3(
                                        distance[i - 1][j] + 1,
                                        distance[i][j - 1] + 1,
                                        distance[i - 1][j - 1] + 
										 ((str1.charAt(i - 1) == str2.charAt(j - 1)) ? 0 : 1));
 
        return distance[str1.length()][str2.length()];		
	}
}
