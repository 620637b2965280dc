/*
 * Starts card trade steps on the reader by wrapping each request in an action object, storing it
 * in CurrentActionHolder and then calling its sendRequest. CurrentActionHolder is the state shared
 * with the other manager classes. The balance, e-cash and pull-out-card calls refuse to start
 * while an action is still held, and report code 11 to the listener instead. By contrast,
 * startTrade, finishTrade and getEmvData replace whatever action is held without that check. One
 * instance is kept per process, and each getInstance call swaps in the listener it is given, so
 * results go to the most recent listener.
 */
package com.landicorp.umsicc.driver;

import android.content.Context;

import com.chinaums.umsicc.api.emvl2.PbocTradeManager;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.landicorp.umsicc.driver.action.EcashTradeAction;
import com.landicorp.umsicc.driver.action.FinishPbocTradeAction;
import com.landicorp.umsicc.driver.action.GetEmvDataAction;
import com.landicorp.umsicc.driver.action.EcashBalanceQueryAction;
import com.landicorp.umsicc.driver.action.PbocTradeAction;
import com.landicorp.umsicc.driver.action.PromptPullOutCardAction;

import java.util.regex.Pattern;

/**
 * IC卡操作接口
 */
public class PbocTradeManagerImpl implements PbocTradeManager {

    /**
     * Process-wide instance; its context is fixed by the first getInstance call, and contexts
     * passed to later calls are ignored.
     */
    private static PbocTradeManagerImpl instance;

    private PbocTradeManagerImpl(Context context, PbocTradeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static synchronized PbocTradeManagerImpl getInstance(Context context, PbocTradeListener listener) {
        if (instance != null) {
            // A later caller's listener replaces the earlier one, even when the new one is null.
            instance.listener = listener;
            return instance;
        } else {
            instance = new PbocTradeManagerImpl(context, listener);
            return instance;
        }
    }

    private Context context;
    private PbocTradeListener listener;

    /**
     * Accepts one to nine ASCII digits and nothing else: "12345" passes, while "", "-5", "1.00"
     * and "1234567890" fail. Nine digits top out at 999999999, which is below Integer.MAX_VALUE,
     * so the later Integer.valueOf cannot overflow.
     */
    private boolean isValidAmount(String amount) {
        Pattern pattern = Pattern.compile("^\\d{1,9}$");
        return pattern.matcher(amount).matches();
    }

    // 电子现金余额
    @Override
    public void eCashBalance() {
        if (CurrentActionHolder.getCurrentAction() != null) {
            listener.onError(11, "\u8bbe\u5907\u901a\u4fe1\u4e2d...");
        } else {
            // The action is stored before sendRequest, so any manager call made meanwhile sees the
            // holder occupied and reports code 11.
            CurrentActionHolder.setCurrentAction(new EcashBalanceQueryAction(LandiCommunication.getInstance(context), listener, 25000));
            CurrentActionHolder.getCurrentAction().sendRequest();
        }
    }

    // 电子现金消费
    @Override
    public void ecashTrade(String amount) {
        if (CurrentActionHolder.getCurrentAction() != null) {
            listener.onError(11, "\u8bbe\u5907\u901a\u4fe1\u4e2d...");
        } else if (!isValidAmount(amount)) {
            // Checked after the busy test, so a bad amount sent during a running action reports
            // code 11, not code 1.
            listener.onError(1, "\u91d1\u989d\u4e0d\u5408\u6cd5...");
        } else {
            int value = Integer.valueOf(amount);
            CurrentActionHolder.setCurrentAction(new EcashTradeAction(LandiCommunication.getInstance(context), listener, value, 25000));
            CurrentActionHolder.getCurrentAction().sendRequest();
        }
    }

    // 完成本次交易
    @Override
    public void finishTrade(boolean approved, String authenticationData) {
        // There is no busy check here: this call overwrites any action currently held, so it can
        // be issued while the action started by startTrade is still stored.
        CurrentActionHolder.setCurrentAction(new FinishPbocTradeAction(LandiCommunication.getInstance(context), listener, approved, authenticationData));
        CurrentActionHolder.getCurrentAction().sendRequest();
    }

    // 获取IC卡数据
    @Override
    public void getEmvData(String emvTag) {
        CurrentActionHolder.setCurrentAction(new GetEmvDataAction(LandiCommunication.getInstance(context), listener, emvTag));
        CurrentActionHolder.getCurrentAction().sendRequest();
    }

    // 取出卡片
    @Override
    public void promptPullOutCard() {
        if (CurrentActionHolder.getCurrentAction() != null) {
            listener.onError(11, "\u8bbe\u5907\u901a\u4fe1\u4e2d...");
        } else {
            CurrentActionHolder.setCurrentAction(new PromptPullOutCardAction(LandiCommunication.getInstance(context), listener));
            CurrentActionHolder.getCurrentAction().sendRequest();
        }
    }

    // 启动交易
    @Override
    public void startTrade(boolean promptReinsertCard, int transAmount, byte transAttributeOfPos, boolean requireIccDpo, String conductor, int amountFees) {
        // Like finishTrade, this starts without a busy check. The amounts arrive as int and get no
        // range check, unlike the string amount of ecashTrade.
        CurrentActionHolder.setCurrentAction(new PbocTradeAction(LandiCommunication.getInstance(context), listener, promptReinsertCard, transAmount, transAttributeOfPos, requireIccDpo, conductor, amountFees));
        CurrentActionHolder.getCurrentAction().sendRequest();
    }
}
