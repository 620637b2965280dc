/*
 * Orders the priority ranks used when an EMV flow is built. Eight shared instances hold ranks 0 to
 * 7, and two factories return fresh lists: ranks 0 and 4 for full transactions, and 0 and 2 for
 * account-info reads. nextHigher picks the smallest rank in a given list that is above this one.
 * Equality and hash depend only on rank.
 */
package com.newland.me.emv2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

class PriorityLevel {

    static PriorityLevel LEVEL_0 = new PriorityLevel(0);
    static PriorityLevel LEVEL_1 = new PriorityLevel(1);
    static PriorityLevel LEVEL_2 = new PriorityLevel(2);
    static PriorityLevel LEVEL_3 = new PriorityLevel(3);
    static PriorityLevel LEVEL_4 = new PriorityLevel(4);
    static PriorityLevel LEVEL_5 = new PriorityLevel(5);
    static PriorityLevel LEVEL_6 = new PriorityLevel(6);
    static PriorityLevel LEVEL_7 = new PriorityLevel(7);
    
    PriorityLevel(int rank) {
        this.rank = rank;
    }
    
    int rank;
    
    /**
     * Returns a new list on each call, so the in-place sort done by nextHigher never touches
     * shared state.
     */
    public static List<PriorityLevel> rankedLevels(){
        List<PriorityLevel> levels = new ArrayList<PriorityLevel>();
        levels.add(LEVEL_0);
        levels.add(LEVEL_4);
        return levels;
    }
    
    public static List<PriorityLevel> otherLevels(){
        List<PriorityLevel> levels = new ArrayList<PriorityLevel>();
        levels.add(LEVEL_0);
        levels.add(LEVEL_2);
        return levels;
    }

    /**
     * Sorts the caller's list in place by ascending rank, then returns the first entry ranked
     * above this one. For example, LEVEL_0 with rankedLevels gives LEVEL_4, and LEVEL_4 with the
     * same list gives null.
     */
    public PriorityLevel nextHigher(List<PriorityLevel> levels){
        Collections.sort(levels, new Comparator<PriorityLevel>(){

            @Override
            public int compare(PriorityLevel o1, PriorityLevel o2) {
                if(o1.rank > o2.rank){
                    return 1;
                }else if(o1.rank < o2.rank){
                    return -1;
                }
                return 0;
            }
            
        });
        Iterator<PriorityLevel> iterator = levels.iterator();
        while(iterator.hasNext()){
            PriorityLevel next = iterator.next();
            if(next.rank > rank){
                return next;
            }
        }
        return null;
    }
    
    @Override
    public boolean equals(Object o) {
        if(o == this){
            return true;
        }
        if(o instanceof PriorityLevel){
            PriorityLevel cmp = (PriorityLevel)o;
            return cmp.rank == rank;
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // Hashing by rank keeps hashCode consistent with equals.
        return rank;
    }

}
