/*
 * Paints a one-pixel outline around popup menus and reserves a matching one-pixel inset. The
 * outline uses the look and feel's menu selection color, but popups opened from a JMenu get a
 * fixed dark gray.
 */
package pelvavik.swing.plaf.eportfel.border;

import pelvavik.swing.plaf.eportfel.AtBudzetLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

public class PopupMenuBorder extends AbstractBorder implements UIResource {
	/**
	 * Shared by every instance; one pixel per side matches the width of the drawn rectangle.
	 */
	protected static Insets insets = new Insets(1, 1, 1, 1);

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		boolean fromMenu = false;

		if (c instanceof JPopupMenu) {
			JPopupMenu popupMenu = (JPopupMenu) c;

			// A popup whose invoker is a JMenu is that menu's dropdown or submenu; other popups,
			// such as context menus, keep the default color.
			if (popupMenu.getInvoker() instanceof JMenu) {
				fromMenu = true;
			}
		}

		g.translate(x, y);
		g.setColor(AtBudzetLookAndFeel.menuSelectColor);
		
		if (fromMenu) {
			g.setColor(new Color(0x44, 0x44, 0x44));
		}
		
		// Drawing to width-1 and height-1 keeps the right and bottom edges inside the border area.
		g.drawRect(0, 0, width-1, height-1);
		// Undoing the translate leaves the caller's Graphics origin unchanged for later painting.
		g.translate(-x, -y);
	}

	@Override
	public Insets getBorderInsets(final Component c) {
		return insets;
	}
}
