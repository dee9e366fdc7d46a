/*
 * Searches a Swing container tree. allDescendants lists every nested component depth-first, each
 * parent before its children. descendantsOfType filters that list by class, and the public finders
 * pick from the result. Lookups by name or by button text demand exactly one match, while the
 * find-first methods return the earliest in that order, or null. The owned-window search covers
 * only windows the given window owns directly.
 */
package pelvavik.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

public class ComponentFinder {

	public static Component findComponentByName(Container comp, Class<?> cla, String name) {
		ArrayList<Component> lst = descendantsOfType(comp, cla);
		Component result = null;
		for (int i = 0; i < lst.size(); i++) {
			Component d = lst.get(i);
			// Calling equals on the given name keeps unnamed components from matching; the name
			// itself must be non-null.
			if (name.equals(d.getName())) {
				// A second match throws at once, so scanning stops there.
				if (result != null)
					throw new RuntimeException("More than one component found");
				result = d;
			}
		}
		if (result != null)
			return result;
		throw new RuntimeException("No component found");
	}

	public static JButton findButtonByText(Container comp, String text) {
		ArrayList<Component> lst = descendantsOfType(comp, JButton.class);
		JButton result = null;
		for (int i = 0; i < lst.size(); i++) {
			JButton d = (JButton) lst.get(i);
			if (text.equals(d.getText())) {
				if (result != null)
					throw new RuntimeException("More than one button found");
				result = d;
			}
		}
		if (result != null)
			return result;
		throw new RuntimeException("No button found");
	}

	public static Component findFirstComponent(Container comp, Class<?> cla) {
		// The first hit follows the walk order: a parent comes before its children, and an earlier
		// sibling's whole subtree comes before later siblings.
		List<Component> lst = descendantsOfType(comp, cla);
		if (lst == null || lst.isEmpty())
			return null;
		return lst.get(0);
	}

	public static Window findFirstOwnedWindow(Window win, Class<?> cla) {
		List<Window> comps = ownedWindowsOfType(win, cla);
		if (comps == null || comps.isEmpty())
			return null;
		return comps.get(0);
	}

	private static ArrayList<Window> ownedWindowsOfType(Window win, Class<?> cla) {
		ArrayList<Window> result = new ArrayList<Window>();
		Window[] comps = win.getOwnedWindows();
		for (int i = 0; i < comps.length; i++) {
			if (cla.isInstance(comps[i]))
				result.add(comps[i]);
		}
		return result;
	}

	private static ArrayList<Component> descendantsOfType(Container cont, Class<?> cla) {
		ArrayList<Component> result = new ArrayList<Component>();
		List<Component> lst = allDescendants(cont);
		for (int i = 0; i < lst.size(); i++) {
			Component comp = lst.get(i);
			if (cla.isInstance(comp))
				result.add(comp);
		}
		return result;
	}

	private static List<Component> allDescendants(Container cont) {
		ArrayList<Component> result = new ArrayList<Component>();
		Component[] comps = cont.getComponents();
		for (int i = 0; i < comps.length; i++) {
			result.add(comps[i]);
			// Recursion runs for every Container, which includes every Swing JComponent.
			if (comps[i] instanceof Container)
				result.addAll(allDescendants((Container) comps[i]));
		}
		return result;
	}

}
