/*
 * Exposes a List view over a TreeSet of SortedItem wrappers, each tagged at add time with the next
 * number from a class-wide counter. Element order is whatever the TreeSet's ordering of SortedItem
 * gives, and iteration goes through SortedItemIterator. Index-based reads such as get, indexOf and
 * lastIndexOf walk that iterator, so they take linear time. Positional mutators, list iterators
 * and subList throw instead.
 */
package pelvavik.util;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.TreeSet;

/**
 *  Lista uporzadkowana zgodnie z kolejnoscia dodawania (co i tak jest domyslnie)
 * ale obslugujaca metody z List.
 */
public class OrderedList<E> extends AbstractCollection<E> implements List<E> {
    /**
     * The counter is static, so every instance draws from one growing sequence.
     */
    private static int sequenceCounter = 0;
    
    private TreeSet<SortedItem<E>> entries = new TreeSet<SortedItem<E>>();
    
    public OrderedList() {
    }
    
    public OrderedList(List<E> src) {
        // Elements are added in src's iteration order, each taking the next sequence number.
        for ( Iterator iter = src.iterator() ; iter.hasNext() ; )
            add( (E) iter.next() );
    }
    
    public int size() {
        return entries.size();
    }
    
    public boolean isEmpty() {
        return entries.isEmpty();
    }
    
    public Iterator<E> iterator() {
        return new SortedItemIterator( entries);
    }
    
    public synchronized boolean add(E newE) {
        sequenceCounter++;
        
        // The result is TreeSet.add's, so whether an item counts as a duplicate depends on how
        // SortedItem compares.
        SortedItem<E> d = new SortedItem( sequenceCounter, newE );
        
        return entries.add(d);
    }
    
    public boolean remove(Object o) {
        // tu nie da sie usunac poniewaz muisalibysmy znac kolejnosc dodawania,
        //   jednak nie ma to wiekszego sensu aby ja zwracac. Zalozmy wiec,
        //   ze caly uporzadkowany zbior jest taki sam wiec usuwamy pierwsze wystapienie

        for (SortedItem<E> d : entries) {
            if (d.getValue().equals(o)) {
                // The method returns right after removing, so the for-each iterator never advances
                // over the modified set.
                entries.remove(d);
                return true;
            }
        }

        return false;
    }
    
    public E get(int i) {
        // Advances i elements and returns the next. An index past the end fails when the iterator
        // runs out.
        Iterator<E> iter = iterator();
        
        for (int j=0 ; j < i ; j++)
            iter.next();
        
        return iter.next();
    }
    
    public E set(int i, E e) {
        throw new UnsupportedOperationException();
    }
    
    public void add(int i, E e) {
        // The index is ignored, and the element goes wherever add(e) places it.
        add(e);
    }
    
    public E remove( int i) {
        throw new UnsupportedOperationException();
    }
    
    public int indexOf(Object o) {
        int i = 0;
        // For elements x, y, x, indexOf(x) is 0 while lastIndexOf(x) scans everything and gives 2.
        for (Object obj : this) {
            if (obj.equals(o))
                return i;
            
            i++;
        }
        
        return -1;
    }
    
    public int lastIndexOf(Object o) {
        int result = -1;
        int i = 0;
        for (Object obj : this) {
            if (obj.equals(o))
                result = i;
            i++;
        }
        return result;
    }
    
    public ListIterator<E> listIterator() {
        throw new RuntimeException("Not implemented");
    }
    
    public ListIterator<E> listIterator(int i) {
        throw new RuntimeException("Not implemented");
    }
    
    public List<E> subList(int i, int i1) {
        throw new RuntimeException("Not implemented");
    }
    
    public boolean addAll(int i, Collection<? extends E> es) {
        throw new UnsupportedOperationException();
    }
    
    /** jak sie jakis obiekt zmieni dynamicznie
     * to sprawdzajacy mogl sobie zle obliczyc miejsce i trzeba go przeladowac */
    public void rebuild() {
        // A new set is built and assigned, so each item is placed again by its current comparison
        // result.
        ArrayList<SortedItem<E>> temp = new ArrayList( entries);
        entries=new TreeSet<SortedItem<E>>(temp);
    }
}
