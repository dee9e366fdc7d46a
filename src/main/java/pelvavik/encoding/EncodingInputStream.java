/*
 * Encodes bytes as they are read from another stream. Each source byte goes through the codec, and
 * the resulting bytes are handed out one per read call before the next source byte is read. With
 * ByteStringCodec, a source byte 0xA1 is read as the nine bytes of "X_AOGON_X", while an unmapped
 * byte comes out as itself. The end of the source gives -1 once the pending bytes are used up.
 */
package pelvavik.encoding;

import java.io.IOException;
import java.io.InputStream;

/**
 * Implements an encoding on a byte level.
 */
public class EncodingInputStream extends InputStream {

  private InputStream source;
  private Codec codec;
  
  /**
   * Bytes of the current code still to be returned, or null when the next read must pull from the
   * source; pos indexes into this array.
   */
  private byte[] pending;
  private int pos;

  /**
   * @param source stream to read from
   * @param codec codec encoding each byte read
   */
  public EncodingInputStream(InputStream source, Codec codec) {
    this.source = source;
    this.codec = codec;
  }

  @Override
  public int read() throws IOException {
    if(this.pending!=null) return this.nextByte();
    int c = this.source.read();
    // A -1 from the source is returned before the codec is consulted, so end of stream is never
    // encoded.
    if(c==-1) return c;
    
    this.pending = this.codec.encodeByte(c);
    return this.nextByte();
  }

  private int nextByte() {
    int b = this.pending[this.pos];
    ++this.pos;
    // After the last byte is handed out, the state resets so the next read goes to the source.
    if(this.pos>=this.pending.length) {
      this.pos = 0;
      this.pending = null;
    }
    // read() must return 0..255, so that only end of stream gives -1
    return b & 0xFF;
  }
  
}
