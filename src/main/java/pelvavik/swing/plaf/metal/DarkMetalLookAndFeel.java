/*
 * A Metal look and feel whose theme is DarkTheme; only the name, identifier, description and theme
 * differ from Metal.
 */
package pelvavik.swing.plaf.metal;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class DarkMetalLookAndFeel extends MetalLookAndFeel {
	@Override
	public String getName() {
		return "Dark Metal";
	}

	@Override
	public String getID() {
		return "DarkMetal";
	}

	@Override
	public String getDescription() {
		return "Dark Look and Feel by Example Vendor";
	}

	@Override
	protected void createDefaultTheme() {
		// Sets DarkTheme as the current theme every time Metal asks for its default theme.
		setCurrentTheme(new DarkTheme());
	}
}
