/*
 * Swaps each of eighteen single-byte codes for a marker string and back, through a two-way
 * ByteStringTable. Encoding turns one byte into its marker's bytes and leaves an unmapped byte as
 * itself. Decoding recognises a byte array that exactly equals a marker and yields that marker's
 * code. isCodePrefix lets a stream hold back bytes that may still become a marker.
 */
package pelvavik.encoding;

/**
 * Codec replacing byte-level codes for Polish letters (as in ISO-8859-2)
 * with marker strings (sequences of bytes).
 */
public class ByteStringCodec implements Codec {

  private ByteStringTable table;

  public ByteStringCodec() {
    this.table = new ByteStringTable();
    // The keys are the same eighteen codes that PolishCharMap maps to Polish letters, so 0xA1 here
    // becomes "X_AOGON_X" where PolishCharMap gives 'Ą'.
    this.table.addMapping(0xA1, "X_AOGON_X");
    this.table.addMapping(0xC6, "X_COGON_X");
    this.table.addMapping(0xCA, "X_EOGON_X");
    this.table.addMapping(0xA3, "X_LOGON_X");
    this.table.addMapping(0xD3, "X_OKRES_X");
    this.table.addMapping(0xD1, "X_NKRES_X");
    this.table.addMapping(0xA6, "X_SKRES_X");
    this.table.addMapping(0xAC, "X_ZKRES_X");
    this.table.addMapping(0xAF, "X_ZKROP_X");

    this.table.addMapping(0xB1, "X_aogon_X");
    this.table.addMapping(0xE6, "X_cogon_X");
    this.table.addMapping(0xEA, "X_eogon_X");
    this.table.addMapping(0xB3, "X_logon_X");
    this.table.addMapping(0xF3, "X_okres_X");
    this.table.addMapping(0xF1, "X_nkres_X");
    this.table.addMapping(0xB6, "X_skres_X");
    this.table.addMapping(0xBC, "X_zkres_X");
    this.table.addMapping(0xBF, "X_zkrop_Z");
  }

  @Override
  public boolean isCompleteCode(byte[] bytes) {
    // Only an exact match counts: "X_AOGON_X" is complete, but neither "X_AOGON" nor "X_AOGON_XY"
    // is.
    if(this.table.lookupCode(bytes) != null) return true;
    return false;
  }

  @Override
  public byte decodeToByte(byte[] bytesToDecode) {
    // Call only with bytes for which isCompleteCode is true, as DecodingOutputStream does; the
    // looked-up Byte is unboxed to byte.
    return this.table.lookupCode(bytesToDecode);
  }

  @Override
  public boolean isCodePrefix(byte[] bytesToDecode) {
    return this.table.hasPrefix(bytesToDecode);
  }

  @Override
  public byte[] encodeByte(int code) {
    // An unmapped code comes back as a one-byte array, so 0x41 gives {0x41}.
    return this.table.bytesFor(code);
  }

  /**
   * Finds code for what is represented in the beginning of <code>bytesToCode</code>.
   * @param bytesToCode
   * @return the leading bytes forming a code, or null
   */
  private byte[] findCode(byte[] bytesToCode) {
    // Tries prefixes from one byte upward and returns the shortest one that is a whole marker;
    // with input "X_AOGON_Xabc" it returns the first nine bytes.
    for(int i=0; i<bytesToCode.length; i++) {
      byte[] fragment = new byte[i+1];
      System.arraycopy(bytesToCode, 0, fragment, 0, i+1);
      if(this.isCompleteCode(fragment)) return fragment;
    }
    return null;
  }

  @Override
  public String encodeString(String str) {
    // getBytes uses the platform default charset. At each position, findCode looks for a marker
    // that starts there.
    byte[] input = str.getBytes();
    StringBuffer result = new StringBuffer("");
    for(int i=0; i<input.length; i++) {
      byte[] remaining = new byte[input.length-i];
      System.arraycopy(input, i, remaining, 0, remaining.length);

      byte[] code = this.findCode(remaining);
      if(code==null) {
        result.append((char) (remaining[0] & 0xFF));
      }
      else {
        result.append((char) (this.decodeToByte(code) & 0xFF));
        i += code.length-1; // -1 as there's i++ happening automagically in for-loop
      }
    }
    return result.toString();
  }
}
