/*
 * Reserves two empty pixels on every side of a component and paints nothing, since
 * AbstractBorder's paintBorder draws nothing.
 */
package pelvavik.swing.plaf.eportfel.border;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

public class MarginBorder extends AbstractBorder implements UIResource {
	protected static Insets insets = new Insets(2, 2, 2, 2);

	@Override
	public Insets getBorderInsets(final Component c) {
		return insets;
	}
}
