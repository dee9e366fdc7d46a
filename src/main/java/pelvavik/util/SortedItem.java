/*
 * Wraps a non-null value with a sequence number so that a TreeSet can hold values that compare
 * equal. Items are ordered by the value's natural order, with ties broken by sequence.
 */
package pelvavik.util;

class SortedItem<E> implements Comparable<SortedItem<E>> {
	private int sequence;
	private E value;
	
	public SortedItem(int sequence, E value) {
		if (value == null)
			throw new RuntimeException("SortedList przyjmuje tylko wartosci rozne od null");
		
		this.sequence = sequence;
		this.value = value;
	}
	
	@Override
	public int compareTo(SortedItem<E> o) {
		// The cast assumes E is Comparable; any other value type fails here with
		// ClassCastException.
		int result = ((Comparable<E>)value).compareTo(o.value);
		if (result == 0)
			result = (int)Math.signum( sequence - o.sequence );
		return result;
	}	
	
	@Override
	public boolean equals(Object obj) {
		SortedItem<E> o = (SortedItem<E>)obj;
		return value.equals(o.value) && sequence == o.sequence;
	}

	public E getValue() {
		return value;
	}
	
	public int getSequence() {
		return sequence;
	}
}
