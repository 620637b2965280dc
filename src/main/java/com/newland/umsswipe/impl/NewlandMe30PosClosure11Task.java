/*
 * Runnable that calls needReversel on the POS reached through the PIN listener closure; it is
 * started on its own thread.
 */
package com.newland.umsswipe.impl;

class NewlandMe30PosClosure11Task implements Runnable {
    final NewlandMe30PosClosure11 closure;

    NewlandMe30PosClosure11Task(final NewlandMe30PosClosure11 closure) {
        super();
        this.closure = closure;
    }

    @Override
    public void run() {
        this.closure.pos.needReversel();
    }
}
