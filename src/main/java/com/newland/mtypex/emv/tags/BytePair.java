/*
 * Mutable holder for two byte arrays. The constructor and setters store the given array references
 * as passed.
 */
package com.newland.mtypex.emv.tags;

public class BytePair {
    byte[] first;
    byte[] second;

    public BytePair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }

    public void setFirst(byte[] first) {
        this.first = first;
    }

    public byte[] getFirst() {
        return first;
    }

    public void setSecond(byte[] second) {
        this.second = second;
    }

    public byte[] getSecond() {
        return second;
    }
}
