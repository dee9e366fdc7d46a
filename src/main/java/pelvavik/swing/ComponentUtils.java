/*
 * Small Swing helpers that find a component's enclosing window and measure text.
 */
package pelvavik.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JLabel;

public class ComponentUtils {

	public static Window findWindow(Component c) {
		if (c == null)
			return null;
		Component comp = c;
		// Walks up getParent and returns null if the chain ends without a Window.
		while (!(comp instanceof Window)) {
			comp = comp.getParent();
			if (comp == null)
				return null;
		}
		return (Window) comp;
	}

	public static Dimension textPreferredSize(String text) {
		// The text is measured on a fresh label, so that label's default font and insets apply.
		JLabel label = new JLabel();
		label.setText(text);
		return label.getPreferredSize();
	}

}
