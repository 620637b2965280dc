/*
 * Runnable that keeps three magnetic track strings, stored as track1 to track3, and when run hands
 * them in the same order to onReturnMagCardData on the owner's special-card listener.
 */
package com.landicorp.umsicc.driver.callback;

class SpecialCardMagDataTask implements Runnable {
    final SpecialCardMainThreadListener owner;
    private final String track1;
    private final String track2;
    private final String track3;

    SpecialCardMagDataTask(SpecialCardMainThreadListener owner, String trackOne, String trackTwo, String trackThree) {
        this.owner = owner;
        this.track1 = trackOne;
        this.track2 = trackTwo;
        this.track3 = trackThree;
    }

    @Override
    public void run() {
        this.owner.listener.onReturnMagCardData(this.track1, this.track2, this.track3);
    }
}
