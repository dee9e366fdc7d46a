/*
 * Outlines a component with a one-pixel rectangle in its own foreground color and reports one
 * pixel of inset per side to make room for it.
 */
package pelvavik.swing.plaf.eportfel.border;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

public class ComponentBorder extends AbstractBorder implements UIResource {
	protected static Insets insets = new Insets(1, 1, 1, 1);

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		g.translate(x, y);
		// The color is read at paint time, so the outline follows later foreground changes.
		g.setColor(c.getForeground());
		
		g.drawRect(0, 0, width-1, height-1);
		
		g.translate(-x, -y);
	}

	@Override
	public Insets getBorderInsets(final Component c) {
		return insets;
	}
}
