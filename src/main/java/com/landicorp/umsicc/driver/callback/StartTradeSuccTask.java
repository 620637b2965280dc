/*
 * Runnable that stores the six values of a trade-start callback and, when run, passes them in the
 * same order to onStartTradeSuccess on its owner's listener. PbocTradeMainThreadListener fills
 * firstText and secondText from cardType and cardNo, the two codes from paySerialNo and
 * authRespCode, and the last two texts from authCode and PBOC.
 */
package com.landicorp.umsicc.driver.callback;

class StartTradeSuccTask implements Runnable {
    final PbocTradeMainThreadListener owner;
    private final String firstText;
    private final String secondText;
    private final int firstCode;
    private final int secondCode;
    private final String thirdText;
    private final String fourthText;

    StartTradeSuccTask(PbocTradeMainThreadListener owner, String firstText, String secondText, int firstCode, int secondCode, String thirdText, String fourthText) {
        this.owner = owner;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstCode = firstCode;
        this.secondCode = secondCode;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @Override
    public void run() {
        this.owner.listener.onStartTradeSuccess(this.firstText, this.secondText, this.firstCode, this.secondCode, this.thirdText, this.fourthText);
    }
}
