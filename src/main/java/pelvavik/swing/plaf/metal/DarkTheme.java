/*
 * Supplies the palette for the dark Metal look: three primary colors, three gray secondary colors,
 * and black and white swapped. Metal derives most of its UI colors from these getters, so each
 * override only returns its field.
 */
package pelvavik.swing.plaf.metal;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class DarkTheme extends DefaultMetalTheme {
	private final ColorUIResource primary1 = new ColorUIResource(0x42, 0x21, 0x42);
	private final ColorUIResource primary2 = new ColorUIResource(0x5a, 0x56, 0x63);
	private final ColorUIResource primary3 = new ColorUIResource(0x63, 0x63, 0x63); 

	/**
	 * The secondary colors run in grays from black to mid gray; Metal takes control and background
	 * shades from them.
	 */
	private final ColorUIResource secondary1 = new ColorUIResource(0x0, 0x0, 0x0);
	private final ColorUIResource secondary2 = new ColorUIResource(0x33, 0x33, 0x33);
	private final ColorUIResource secondary3 = new ColorUIResource(0x66, 0x66, 0x66); 

	/**
	 * getBlack returns this light gray, so colors Metal derives from black, such as most text,
	 * come out light.
	 */
	private final ColorUIResource black = new ColorUIResource(0xde, 0xde, 0xde);
	/**
	 * getWhite returns true black, so colors Metal derives from white, such as many backgrounds,
	 * come out dark.
	 */
	private final ColorUIResource white = new ColorUIResource(0x00, 0x00, 0x00);

	@Override
	public String getName() {
		return "Dark";
	}

	@Override
	protected ColorUIResource getPrimary1() {
		return primary1;
	}

	@Override
	protected ColorUIResource getPrimary2() {
		return primary2;
	}

	@Override
	protected ColorUIResource getPrimary3() {
		return primary3;
	}

	@Override
	protected ColorUIResource getSecondary1() {
		return secondary1;
	}

	@Override
	protected ColorUIResource getSecondary2() {
		return secondary2;
	}

	@Override
	protected ColorUIResource getSecondary3() {
		return secondary3;
	}

	@Override
	protected ColorUIResource getBlack() {
		return black;
	}

	@Override
	protected ColorUIResource getWhite() {
		return white;
	}
}
