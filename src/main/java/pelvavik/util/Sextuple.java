/*
 * A mutable holder for six values of independent types; each field starts as null and changes only
 * through its setter.
 */
package pelvavik.util;

/**
 * Defines no equals or hashCode, so two holders are equal only when they are the same object.
 */
public class Sextuple<A, B, C, D, E, F> {
	private A first;
	private B second;
	private C third;
	private D fourth;
	private E fifth;
	private F sixth;

	public A getFirst() {
		return first;
	}

	public void setFirst(A first) {
		this.first = first;
	}

	public B getSecond() {
		return second;
	}

	public void setSecond(B second) {
		this.second = second;
	}

	public C getThird() {
		return third;
	}

	public void setThird(C third) {
		this.third = third;
	}

	public D getFourth() {
		return fourth;
	}

	public void setFourth(D fourth) {
		this.fourth = fourth;
	}

	public E getFifth() {
		return fifth;
	}

	public void setFifth(E fifth) {
		this.fifth = fifth;
	}

	public F getSixth() {
		return sixth;
	}

	public void setSixth(F sixth) {
		this.sixth = sixth;
	}
}
