/*
 * Maps numeric character codes to Java chars through a table that subclasses fill in their
 * constructors. A code without an entry passes through as the char of the same number. decode
 * applies this byte by byte, and TidyNode uses mapChar for each code it decodes.
 */
package pelvavik.encoding;

import java.util.HashMap;

/**
 * Maps <code>char</code>s (as in Java <code>char</code>, which is UTF-16ish) to other <code>char</code>s.
 * Reason? To decode the single-byte based charsets into appropriate Java-strings,
 * where the latter always assume UTF-16 representation.
 */
public abstract class CharMap {

  /**
   * Contains the mappings from the character codes (saved as Integer objects)
   * to the right char to insert into output.
   */
  protected HashMap<Integer, Character> charMappings;
  /**
   * Creates the empty table before the subclass constructor body runs, so subclasses only need to
   * add entries.
   */
  public CharMap() {
    // Class abstract: subclasses set up the charMappings in their c-tors.
    this.charMappings = new HashMap<Integer, Character>();

  }
  
  /**
   * Returns the same bytes as presented, but strings.
   * 
   * @param cs your bytes
   * @return bytes as chars, converted by this CharMap
   */
  public String decode(byte[] cs) {
    // Each byte is masked with 0xFF first, so (byte)0xA1 is looked up as 161 rather than -95; with
    // PolishCharMap it becomes 'Ą'.
    StringBuffer res = new StringBuffer();
    for(int i=0; i<cs.length; i++)
      res.append(this.mapChar(cs[i] & 0xFF));
    return res.toString();
  }

  public char mapChar(int aCharNo) {
    Integer charNo = new Integer(aCharNo);
    // A code with no entry is cast straight to char; for example 0x41 gives 'A'.
    return this.charMappings.containsKey(charNo) ? this.charMappings.get(charNo).charValue() : (char)aCharNo;
  }
}
