/*
 * Declares a byte-level codec. encodeByte turns one byte into a sequence of bytes. decodeToByte,
 * isCompleteCode and isCodePrefix let a caller collect bytes until they form one whole code.
 * EncodingInputStream uses the encoding side, DecodingOutputStream uses the decoding side, and
 * encodeString works on whole strings.
 */
package pelvavik.encoding;

/**
 * Supposed to be responsible for transforming one stream of bytes into other.
 * In practice, supposed to be responsible for transforming of character encodings.
 */
public interface Codec {
  /**
   * Returns bytes corresponding to byte passed as parameter.
   * 
   * @param code to be encoded
   * @return bytes
   */
  public byte[] encodeByte(int code);

  /**
   * Returns a single byte corresponding to sequence of bytes passed.
   * 
   * @param bytesToDecode
   * @return decoded byte.
   */
  public byte decodeToByte(byte[] bytesToDecode);
  
  /**
   * Returns <code>true</code> if passed bytes are enough to decode to one
   * byte (inherently implying that passed bytes are minimum length necessary for
   * encoding).
   * 
   * @param bytesToDecode
   * @return whether the bytes form a complete code
   */
  public boolean isCompleteCode(byte[] bytesToDecode);

  /**
   * Returns <code>true</code> if passed bytes might be the beginning
   * of the representation of any code.
   * 
   * @param bytesToDecode
   * @return whether bytesToDecode start any code's representation
   */
  public boolean isCodePrefix(byte[] bytesToDecode);
  
  /**
   * Capacity of DecodingOutputStream's buffer, so every complete code a codec recognises must fit
   * in this many bytes.
   */
  public static final int BUFFER_SIZE = 10;

  /**
   * Adopts the passed string to encoding.
   * 
   * @param str String to encode
   * @return encoded string
   */
  String encodeString(String str);
}
