/*
 * A StreamHandler created with a given minimum level whose output stream can be set from outside.
 */
package pelvavik.util;

import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.StreamHandler;

public class LevelStreamHandler extends StreamHandler {
	public LevelStreamHandler(Level level) {
		setLevel(level);
	}

	@Override
	public void setOutputStream(OutputStream value) {
		// Only widens access, because StreamHandler declares setOutputStream protected.
		super.setOutputStream(value);
	}
}
