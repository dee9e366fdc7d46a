/*
 * Returns the current call stack as text by throwing and catching an exception and printing its
 * trace into an in-memory writer. The first frame listed is this method itself.
 */
package pelvavik.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTracer {
	public static String getStackTrace() {
		StringWriter sw = new StringWriter();
		
		try {
			throw new InterruptedException();
		} catch (InterruptedException ex) {
			ex.printStackTrace( new PrintWriter(sw));
			
			return sw.getBuffer().toString();
		}
	}
}
