/*
 * Mutable holder of three values of independent types with plain getters and setters. It defines
 * no equals, hashCode or toString of its own, so instances compare by identity.
 */
package pelvavik.util;

public class Triple<F,S,T> {
    private F first;
    private S second;
    private T third;
    
    public Triple() {}
    
    public Triple( F newFirst, S newSecond, T newThird) {
        first=newFirst;
        second=newSecond;
        third=newThird;
    }
    
    public F getFirst() { return first; }
    public S getSecond() { return second; }
    public T getThird() { return third; }
    
    public void setFirst( F val) { first=val; }
    public void setSecond( S val) { second=val; }
    public void setThird( T val) { third=val; }
}
