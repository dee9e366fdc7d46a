/*
 * Iterates over the values of a TreeSet of SortedItem in the set's order, unwrapping each item.
 * Removal is not supported.
 */
package pelvavik.util;

import java.util.Iterator;
import java.util.TreeSet;

class SortedItemIterator<E> implements Iterator<E> {
	Iterator<SortedItem<E>> entries;
		
	public SortedItemIterator(TreeSet<SortedItem<E>> list) {
		entries = list.iterator();
	}
	
	@Override
	public boolean hasNext() {
		return entries.hasNext();
	}
	
	@Override
	public E next() {
		return entries.next().getValue();
	}
	
	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}	
}
