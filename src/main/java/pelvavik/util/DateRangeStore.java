/*
 * Stores values valid over closed ranges of QuarterCalendar points, in three parallel lists where
 * index i describes one range. insert keeps the lists ordered by start and rejects overlaps.
 * Lookups scan linearly for the range that contains a point. moveStart, replaceRange and fillRange
 * first remove entries and then go through insert, so its checks apply to them too; moveStart and
 * replaceRange put the removed entry back when insert rejects the new range. Every change
 * must touch all three lists at the same index, because findIndex walks them in step.
 */
package pelvavik.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 *  klasa przechowuje wartosci obowiazujace w zadanych przedzialach czasu, dzieki czemu
 * mozemy wyszukac wartosc obowiazujaca w danym okresie
 */
public class DateRangeStore<Value> {
    /**
     * The lists are package-visible, and DecimalRangeStore reads them directly.
     */
    List<QuarterCalendar> starts;
    List<QuarterCalendar> ends;
    List<Value> values;
    
    public DateRangeStore() {
        starts = new ArrayList<QuarterCalendar>();
        ends = new ArrayList<QuarterCalendar>();
        values = new ArrayList<Value>();
    }
    
    public void clear() {
        // The lists are replaced, not emptied, so lists handed out earlier by the getters keep
        // their old contents.
        starts = new ArrayList<QuarterCalendar>();
        ends = new ArrayList<QuarterCalendar>();
        values = new ArrayList<Value>();
    }
    
    /* przenosi poczatek przedzialu funkcji */
    public void moveStart( Date old, Date newStart) {
        // old may be any point inside a range, not only its start. The range's end and value are
        // kept and re-inserted with the new start.
        int idx = findIndex( new QuarterCalendar(old) );
        if (idx == -1)
            throw new IllegalArgumentException();
        
        // The entry is removed before insert runs, so the re-inserted range is not checked against
        // its own old self.
        QuarterCalendar theStart = starts.remove( idx);
        QuarterCalendar theEnd = ends.get(idx);
        ends.remove(idx);
        
        Value theValue = values.get(idx);
        values.remove( idx);
        
        try {
            insert( new QuarterCalendar(newStart), theEnd, theValue);
        } catch (IllegalArgumentException e) {
            restore( idx, theStart, theEnd, theValue);
            throw e;
        }
    }
    
    /* usuwa zakres zawierajacy oldRangeStart i wstawia w to miejsce nowy zakres */
    public void replaceRange( QuarterCalendar oldRangeStart, 
            QuarterCalendar newRangeStart, QuarterCalendar newRangeEnd, Value newValue) {
        
        // As in moveStart, the old entry goes first so the new range can reuse its span without
        // being rejected as overlapping.
        int idx = findIndex( oldRangeStart);
        if (idx == -1)
            throw new IllegalArgumentException();
        
        QuarterCalendar oldStart = starts.remove( idx);
        QuarterCalendar oldEnd = ends.remove( idx);
        Value oldValue = values.remove( idx);
        
        try {
            insert( newRangeStart, newRangeEnd, newValue);
        } catch (IllegalArgumentException e) {
            restore( idx, oldStart, oldEnd, oldValue);
            throw e;
        }
    }
    
    /** puts a removed entry back at its index when the range replacing it is rejected */
    private void restore( int idx, QuarterCalendar start, QuarterCalendar end, Value value) {
        starts.add( idx, start);
        ends.add( idx, end);
        values.add( idx, value);
    }
    
    /** wypelnia wskazany zakres tego store'a */
    public void fillRange( QuarterCalendar start, QuarterCalendar end, Value value) {
        /* usuwamy z zakresu wszystko co bylo przedtem, nastepnie wstawiamy jedna wartosc */
        QuarterCalendar iter = new QuarterCalendar(start);
        // Walks from start with addDays(1) until past end, removing any range that covers each
        // point. A range that sticks out beyond start or end is removed whole, not trimmed, before
        // the single new range is inserted.
        while ( iter.after(end) == false ) {
            removeAt(iter);
            iter.addDays(1);
        }
        insert( start, end, value);
    }
    
    /** faktyczne usuwanie rekordu */
    public void removeAt(QuarterCalendar dt) {
        // A point covered by no range is a no-op.
        int idx = findIndex(dt);
        if (idx == -1)
            return;
        
        starts.remove(idx);
        ends.remove(idx);
        values.remove(idx);
    }
    
    public void insert( QuarterCalendar startDate, QuarterCalendar endDate, Value value) {
        // A null start or end means an open range, stored as QuarterCalendar.earliest or
        // QuarterCalendar.latest.
        if (startDate == null)
            startDate = QuarterCalendar.earliest;
        if (endDate == null)
            endDate = QuarterCalendar.latest;
        
        // i becomes the index of the first range starting after startDate, or the size if none
        // does. The new range goes at i. The range before it must end before startDate, and the
        // range at i must start after endDate. Example: with [a,b] and [e,f] stored and
        // a<b<c<d<e<f, inserting [c,d] stops at i=1, passes both tests and lands between them.
        int i=0;
        for (i=0 ; i < starts.size() ; i++) {
            QuarterCalendar start = starts.get(i);
            
            // A range starting on the same point as an existing one is not after it, so the loop
            // moves on. The end-before-start test on the previous range then rejects it.
            if ( start.after( startDate) ) {
                /* liczone w dol musi sie wczesniej zakonczyc */
                if ((i > 0) && ( ! ends.get(i-1).before( startDate)) )
                    throw new IllegalArgumentException("Zły zakres czasowy");
                
                /* liczony w gore musi sie zaczynac po tym */
                if ( ! endDate.before( starts.get(i)) )
                    throw new IllegalArgumentException("Zły zakres czasowy");
                
                break;
            }
        }
        
        // this could have happened above but we could walk out the 'for' loop if
        // there is no more starts
        if ((i > 0) && ( ! ends.get(i-1).before( startDate)) )
            throw new IllegalArgumentException("Zły zakres czasowy");
        
        // Adding at the same index in all three lists keeps them aligned.
        values.add( i, value);   // wstaw w srodku
        starts.add( i, startDate);
        ends.add( i, endDate);
    }
    
    /* zwroc wartosc dla zadanej daty */
    public Value valueAtDate( Date when) {
        return valueAt( new QuarterCalendar( when));
    }
    
    public Value valueAt( QuarterCalendar when) {
        // null is returned both when no range covers the point and when the covering range's
        // stored value is null.
        int idx = findIndex(when);
        if (idx == -1)
            return null;
        
        return values.get(idx);
    }
    
    private int findIndex( QuarterCalendar when) {
        int i=0;
        Iterator<QuarterCalendar> iS = starts.iterator();
        Iterator<QuarterCalendar> iE = ends.iterator();
        Iterator<Value> iV = values.iterator();
        
        while (iS.hasNext()) {
            QuarterCalendar start = iS.next();
            QuarterCalendar end = iE.next();
            
            // Both ends are inclusive, and the first matching index is returned.
            if ( ! when.before(start) && ! when.after(end) )
                return i;
            
            i++;
        }
        
        return -1;
    }
    
    /* zwraca liczbe kolejnych wartosci danych w store'ze */
    public int size() {
        return values.size();
    }
    
    /**
     * The getters return the live lists. Changes through them affect the store and must keep all
     * three aligned.
     */
    public List<QuarterCalendar> getStarts() { return starts; }
    public List<QuarterCalendar> getEnds() { return ends; }
    public List<Value> getValues() { return values; }
}
