/*
 * A Metal look and feel whose popup menus are outlined by PopupMenuBorder, painted in
 * menuSelectColor; only the name, identifier, description and that border differ from Metal.
 */
package pelvavik.swing.plaf.eportfel;

import pelvavik.swing.plaf.eportfel.border.PopupMenuBorder;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class AtBudzetLookAndFeel extends MetalLookAndFeel {
	public static Color menuSelectColor = new Color(0x99, 0x99, 0xcc);

	@Override
	public String getName() {
		return "AtBudzet";
	}

	@Override
	public String getID() {
		return "AtBudzet";
	}

	@Override
	public String getDescription() {
		return "AtBudzet Look and Feel by Example Vendor";
	}

	@Override
	protected void initComponentDefaults(UIDefaults table) {
		super.initComponentDefaults(table);
		table.put("PopupMenu.border", new PopupMenuBorder());
	}
}
