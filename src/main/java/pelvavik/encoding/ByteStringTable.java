/*
 * Keeps a two-way table between one-byte codes and marker strings. The inherited Hashtable maps
 * each code to its string, and a second table maps each string back to its code. addMapping fills
 * both; lookupCode and hasPrefix search by string, and bytesFor searches by code.
 */
package pelvavik.encoding;

import java.util.Enumeration;
import java.util.Hashtable;

class ByteStringTable extends Hashtable<Byte,String> {
  private Hashtable<String,Byte> reverse;
  public ByteStringTable() {
    this.reverse = new Hashtable<String,Byte>();
  }
  
  public void addMapping(int code, String str) {
    // Codes are stored as signed bytes, so 0xA1 and -95 are the same key. Reusing a code replaces
    // its forward entry but leaves the old string in reverse.
    this.put(new Byte((byte)code), str);
    this.reverse.put(str, new Byte((byte)code));
  }
  
  /**
   * Returns the <em>code</em> for bytes passed.
   * Semantics opposite to return of bytesFor(code).
   * 
   * @param bytes String of bytes
   * @return proper code, or null
   */
  public Byte lookupCode(byte[] bytes) {
    // The bytes are turned into a String with the default charset and must equal a whole marker.
    String key = new String(bytes);
    return this.reverse.get(key);
  }
  
  public byte[] bytesFor(int code) {
    String str = this.get(new Byte((byte)code));
    // A code without a mapping comes back unchanged as a single byte.
    if(str!=null) return str.getBytes();
    else {
      byte[] bytes = new byte[1];
      bytes[0] = (byte)code;
      return bytes;
    }
  }
  
  /**
   * Returns <code>true</code> if defined key starts with String
   * representation of <code>bytes</code> passed.
   * 
   * @param bytes
   * @return whether bytes are start for any defined multi-byte code
   */
  public boolean hasPrefix(byte[] bytes) {
    String prefix = new String(bytes);
    // Checks every stored marker; an empty array matches as soon as one mapping exists.
    for(Enumeration e=this.elements(); e.hasMoreElements();) {
      if(((String)e.nextElement()).startsWith(prefix)) return true;
    }
    return false;
  }
}
