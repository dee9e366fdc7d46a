/*
 * Decodes bytes on their way to another stream. Every written byte is added to a buffer, which is
 * then checked against the codec. A buffer that forms a whole code is replaced by its single
 * decoded byte, one that may still grow into a code is held back, and anything else is passed on
 * unchanged. With ByteStringCodec, writing "X_AOGON_X" sends the single byte 0xA1, while writing
 * "XY" first holds back X and then sends both bytes.
 */
package pelvavik.encoding;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Simply decoding OS with buffering.
 */
public class DecodingOutputStream extends OutputStream {
  // buffering
  private OutputStream out;
  private Codec codec;
  private byte[] buffer;
  /**
   * Number of bytes currently held in buffer; slots beyond it hold stale data.
   */
  private int bufferLength;

  public DecodingOutputStream(OutputStream out, Codec codec) {
    this.out = out;
    this.codec = codec;

    this.buffer = new byte[Codec.BUFFER_SIZE];
    this.bufferLength = 0;
  }

  /**
   * Writes <code>0xFF & i</code> to buffer.
   */
  @Override
  public void write(int i) throws IOException {
    // The buffer is checked after every byte, so a code is recognised as soon as its last byte
    // arrives.
    this.buffer[this.bufferLength] = (byte)i;
    ++this.bufferLength;
    this.flushBuffer();
  }
  
  /**
   * Encodes contents of buffer and flushes it to underlying stream.
   * @throws IOException when propagated from underlying stream.
   */
  private void flushBuffer() throws IOException {

    // Copies only the held bytes, because the codec lookups compare whole arrays.
    byte[] input = new byte[this.bufferLength];
    System.arraycopy(this.buffer, 0, input, 0, this.bufferLength);
    
    if(this.codec.isCompleteCode(input)) {
      this.bufferLength = 0;
      this.out.write(this.codec.decodeToByte(input));
    }
    else if(this.codec.isCodePrefix(input)) {
      // shall continue eating input yet; do nothing
    }
    else {
      // Once the buffer can no longer become a code, its first byte goes out raw and the rest is
      // written again, since a later part may start one. For "XX_AOGON_X", the first "X" is
      // written raw, and the remaining bytes form the marker.
      this.bufferLength = 0;
      this.out.write(input[0]);
      for(int j = 1; j < input.length; j++) {
        this.write(input[j]);
      }
    }

  }

  /**
   * Flushes the underlying stream; bytes that may still become a code stay held back.
   */
  @Override
  public void flush() throws IOException {
    this.out.flush();
  }

  /**
   * Writes the held-back bytes unchanged and closes the underlying stream.
   */
  @Override
  public void close() throws IOException {
    this.out.write(this.buffer, 0, this.bufferLength);
    this.bufferLength = 0;
    this.out.close();
  }

}
