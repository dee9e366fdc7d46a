/*
 * Mutable holder of two values of independent types, whose equality, hash and text form are built
 * from both components.
 */
package pelvavik.util;

import java.util.Objects;

public class Pair<F,S> {
	private F first;
	private S second;
	
	public Pair() {}
	
	public Pair( F first, S second) {
		this.first = first;
		this.second = second;
	}
	
	public void setFirst(F first) {
		this.first = first;
	}
	
	public void setSecond(S second) {
		this.second = second;
	}
	
	public F getFirst() {
		return first;
	}
	
	public S getSecond() {
		return second;
	}
	
	public boolean equals(Object other) {
		if ( ! (other instanceof Pair) )
			return false;
		Pair<F,S> otherP = (Pair<F,S>)other;
		
		return Objects.equals(first, otherP.first) && Objects.equals(second, otherP.second);
	}
	
	public int hashCode() {
		int hash = 7;
		// The hash starts at 7 and multiplies by 41 before adding each component, with null
		// counting as 0. Two null components give 41*(41*7) = 11767.
		hash = 41 * hash + ( this.first != null ? this.first.hashCode() : 0 );
		hash = 41 * hash + ( this.second != null ? this.second.hashCode() : 0 );
		return hash;
	}
	
	public String toString() {
		return "["+first+","+second+"]" ;
	}
}
