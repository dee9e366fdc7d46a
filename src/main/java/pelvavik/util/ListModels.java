/*
 * Copies an array's elements, in order, into a new Swing DefaultListModel for use by list
 * components.
 */
package pelvavik.util;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;

/**
 * Konwersja obiektow do obsluzonych przez interfejs graficzny
 */
public class ListModels {
	public static ListModel toListModel( Object[] list) {
		DefaultListModel lm = new DefaultListModel();
		
		for (int i=0 ; i < list.length ; i++)
			lm.addElement( list[i]);
		
		return lm;
	}
}
