/*
 * Discards every byte written to it, keeping nothing and producing no output.
 */
package pelvavik.encoding;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Eats everything that goes to it.
 */
public class NullOutputStream extends OutputStream {

  @Override
  public void write(int i) throws IOException {}
  
}
