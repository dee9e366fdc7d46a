/*
 * A mutable holder for five values of independent types; each field starts as null and changes
 * only through its setter.
 */
package pelvavik.util;

/**
 * Defines no equals or hashCode, so holders compare by identity.
 */
public class Quintuple<A, B, C, D, E> {
	private A first;
	private B second;
	private C third;
	private D fourth;
	private E fifth;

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
}
