/*
 * Splits text at a single delimiter character and keeps empty tokens. A cursor holds where the
 * next token starts, and -1 marks that the last token has been returned.
 */
package pelvavik.util;

public class DelimitedTokenizer {
	private String text;
	private char delimiter;
	private int position = 0;

	public DelimitedTokenizer( String text, char delimiter ) {
		this.text = text;
		this.delimiter = delimiter;
	}
	
	public boolean hasMore() {
		return position != -1;
	}
	
	public String nextToken() {
		if( position == -1 ) { return null; }
		String result = "";
		
		int next = text.indexOf( delimiter, position );
		
		if( next == -1 ) {
			result = text.substring( position );
		} else {
			result = text.substring( position, next );
		}
		
		// Example: "a,,b" with ',' yields "a", "", "b" and then null; after the last token next is
		// -1, so position becomes 0 and is reset to -1.
		position = next + 1;
		if( position == 0 ) { position = -1; }
		
		return result;
	}
	
	public int countTokens() {
		// Counts from the start whatever the cursor is, then restores it; empty text counts as one
		// empty token.
		int startPos = position;
		position = 0;
		int result = 0;
		
		while( nextToken() != null ) { result++; }
		position = startPos;
		
		return result;
	}
	
	public String[] allTokens() {
		String[] result;
		// Saves and restores the cursor, so reading all tokens leaves an ongoing scan where it
		// was.
		int startPos =  position;
		position = 0;
		
		result = new String[ countTokens() ];
		for( int i = 0; i < result.length; i++ ) {
			result[i] = nextToken();
		}
		
		position = startPos;
		return result;
	}
}
