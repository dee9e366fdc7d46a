/*
 * Single-method callback contract that receives a generic EventObject.
 */
package pelvavik.swing;

import java.util.EventObject;

public interface ValueChangeListener {
	public void handleEvent(EventObject  event);
}
