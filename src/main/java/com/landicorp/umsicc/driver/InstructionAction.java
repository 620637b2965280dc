/*
 * Base class for one request/response exchange with the reader. A subclass builds its Instruction,
 * sendRequest hands it to LandiCommunication, and replies come back from CommunicationHandler
 * through dispatchReply for status frames or onResponse for APDU responses. The listener is
 * classified once into a ListenerType, which picks the typed dispatch or notify hook to run, so a
 * subclass overrides only the hooks for the listener it accepts. Status 0x9000 runs onData and
 * then the notify hook; any other status is mapped to an error code and message. Both the
 * completion and the error paths clear the current action.
 */
package com.landicorp.umsicc.driver;

import android.util.Log;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.CommunicationListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.listener.PbocParamSetListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.landicorp.umsicc.driver.error.CodeMapper;
import com.landicorp.umsicc.driver.error.ErrorMessages;
import com.landicorp.umsicc.driver.mpos.ApduResponse;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;

public abstract class InstructionAction
{
    public LandiCommunication communication;
    public BaseListener listener;
    /**
     * Stays None when the listener matches no known interface; both dispatchReply and
     * handleResponse then report error 0.
     */
    protected ListenerType listenerType;
    public String name;

    public InstructionAction(LandiCommunication paramLandiCommunication, BaseListener paramBaseListener)
    {
        this.name = "InstructionAction";
        this.listenerType = ListenerType.None;
        this.communication = paramLandiCommunication;
        this.listener = paramBaseListener;
        // Order matters: a listener implementing several interfaces gets the first match. The two
        // nested EmvL1CmdListener types are checked only after the four top-level types fail to
        // match.
        if ((paramBaseListener instanceof CommunicationListener))
            this.listenerType = ListenerType.CommunicationListenerType;
        else if ((paramBaseListener instanceof EmvL1CmdListener))
            this.listenerType = ListenerType.EmvL1CmdListenerType;
        else if ((paramBaseListener instanceof PbocParamSetListener))
            this.listenerType = ListenerType.PbocParamSetListenerType;
        else if ((paramBaseListener instanceof PbocTradeListener))
            this.listenerType = ListenerType.PbocTradeListenerType;
        else if ((paramBaseListener instanceof EmvL1CmdListener.PrintDataNotFixDataListener))
            this.listenerType = ListenerType.PrintDataNotFixDataListenerType;
        else if ((paramBaseListener instanceof EmvL1CmdListener.RequestSpecialCardListener))
            this.listenerType = ListenerType.RequestSpecialCardListenerType;
        log("mType is " + this.listenerType);
    }

    /**
     * Called by sendRequest on every send, so each request gets a newly built Instruction.
     */
    protected abstract Instruction createInstruction();

    protected void dispatchCommunication(byte[] paramArrayOfByte, CommunicationListener paramCommunicationListener)
    {
    }

    protected void dispatchEmvL1(byte[] paramArrayOfByte, EmvL1CmdListener paramEmvL1CmdListener)
    {
    }

    protected void dispatchParamSet(byte[] paramArrayOfByte, PbocParamSetListener paramPbocParamSetListener)
    {
    }

    protected void dispatchPrintData(byte[] paramArrayOfByte, EmvL1CmdListener.PrintDataNotFixDataListener paramPrintDataNotFixDataListener)
    {
    }

    /**
     * Routes intermediate frames (from onProgress, or a two-byte 0xCE body) to the hook for the
     * listener type. The typed branches leave the current action set, so the final response can
     * still find this action.
     */
    public void dispatchReply(byte[] paramArrayOfByte)
    {
        switch (this.listenerType)
        {
        case CommunicationListenerType:
            dispatchCommunication(paramArrayOfByte, (CommunicationListener)this.listener);
            break;
        case EmvL1CmdListenerType:
            dispatchEmvL1(paramArrayOfByte, (EmvL1CmdListener)this.listener);
            break;
        case PbocParamSetListenerType:
            dispatchParamSet(paramArrayOfByte, (PbocParamSetListener)this.listener);
            break;
        case PbocTradeListenerType:
            dispatchTrade(paramArrayOfByte, (PbocTradeListener)this.listener);
            break;
        case PrintDataNotFixDataListenerType:
            dispatchPrintData(paramArrayOfByte, (EmvL1CmdListener.PrintDataNotFixDataListener)this.listener);
            break;
        case RequestSpecialCardListenerType:
            dispatchSpecialCard(paramArrayOfByte, (EmvL1CmdListener.RequestSpecialCardListener)this.listener);
            break;
        default:
            handleErrorCode(0);
            break;
        }
    }

    protected void dispatchSpecialCard(byte[] paramArrayOfByte, EmvL1CmdListener.RequestSpecialCardListener paramRequestSpecialCardListener)
    {
    }

    protected void dispatchTrade(byte[] paramArrayOfByte, PbocTradeListener paramPbocTradeListener)
    {
    }

    /**
     * Code 0 goes straight to error 0 without any lookup. Otherwise CodeMapper supplies the
     * listener code (0 when unmapped) and ErrorMessages the text (the generic text when missing).
     * The two lookups are independent, so a specific message can arrive with code 0.
     */
    protected void handleErrorCode(int paramInt)
    {
        log("Return error code : " + paramInt);
        this.communication.clearCurrentAction();
        if (paramInt == 0)
        {
            this.listener.onError(0, "未知错误");
            return;
        }
        Integer localInteger = CodeMapper.mapCode(paramInt);
        String str = ErrorMessages.getMessage(paramInt);
        if (localInteger == null)
        {
            if (str == null)
                this.listener.onError(0, "未知错误");
            else
                this.listener.onError(0, str);
        }
        else if (str == null)
            this.listener.onError(localInteger.intValue(), "未知错误");
        else
            this.listener.onError(localInteger.intValue(), str);
    }

    /**
     * Same mapping as handleErrorCode, keyed on the combined status word. For example, SW1 0x6A
     * and SW2 0x82 give 0x6A82 (27266) for both lookups. Subclasses receive the response data
     * through the second argument if they override this.
     */
    protected void handleErrorResponse(int paramInt, byte[] paramArrayOfByte)
    {
        log("Return error code : " + paramInt);
        this.communication.clearCurrentAction();
        if (paramInt == 0)
        {
            this.listener.onError(0, "未知错误");
            return;
        }
        Integer localInteger = CodeMapper.mapCode(paramInt);
        String str = ErrorMessages.getMessage(paramInt);
        if (localInteger == null)
        {
            if (str == null)
                this.listener.onError(0, "未知错误");
            else
                this.listener.onError(0, str);
        }
        else if (str == null)
            this.listener.onError(localInteger.intValue(), "未知错误");
        else
            this.listener.onError(localInteger.intValue(), str);
    }

    /**
     * On success the action is cleared before onData, so a listener notified afterwards may start
     * a new action. If onData throws, error 0 goes straight to the listener and no notify hook
     * runs.
     */
    public void handleResponse(ApduResponse paramApduResponse)
    {
        int i = ByteUtils.toInt(paramApduResponse.getSw1(), paramApduResponse.getSw2());
        // 0x9000 is the success status word
        if (i == 36864)
        {
            this.communication.clearCurrentAction();
            try
            {
                onData(paramApduResponse.getData());
            }
            catch (Exception localException)
            {
                Log.v(this.name, "终端返回的数据错误", localException);
                this.listener.onError(0, "终端返回的数据错误");
                return;
            }
            switch (this.listenerType)
            {
            case CommunicationListenerType:
                notifyCommunication((CommunicationListener)this.listener);
                break;
            case EmvL1CmdListenerType:
                notifyEmvL1((EmvL1CmdListener)this.listener);
                break;
            case PbocParamSetListenerType:
                notifyParamSet((PbocParamSetListener)this.listener);
                break;
            case PbocTradeListenerType:
                notifyTrade((PbocTradeListener)this.listener);
                break;
            case PrintDataNotFixDataListenerType:
                notifyPrintData((EmvL1CmdListener.PrintDataNotFixDataListener)this.listener);
                break;
            case RequestSpecialCardListenerType:
                notifySpecialCard((EmvL1CmdListener.RequestSpecialCardListener)this.listener);
                break;
            default:
                handleErrorCode(0);
                break;
            }
        }
        else
        {
            handleErrorResponse(i, paramApduResponse.getData());
        }
    }

    protected void log(String paramString)
    {
        Log.d(this.name, paramString);
    }

    protected void notifyCommunication(CommunicationListener paramCommunicationListener)
    {
    }

    protected void notifyEmvL1(EmvL1CmdListener paramEmvL1CmdListener)
    {
    }

    protected void notifyParamSet(PbocParamSetListener paramPbocParamSetListener)
    {
    }

    protected void notifyPrintData(EmvL1CmdListener.PrintDataNotFixDataListener paramPrintDataNotFixDataListener)
    {
    }

    protected void notifySpecialCard(EmvL1CmdListener.RequestSpecialCardListener paramRequestSpecialCardListener)
    {
    }

    protected void notifyTrade(PbocTradeListener paramPbocTradeListener)
    {
    }

    public abstract void onData(byte[] paramArrayOfByte);

    /**
     * Entry point from CommunicationHandler for parsed APDU replies. Overriding it intercepts a
     * reply before the default status handling.
     */
    public void onResponse(ApduResponse paramApduResponse)
    {
        handleResponse(paramApduResponse);
    }

    /**
     * Returns as soon as the instruction is queued with the 25000 ms default timeout; the outcome
     * arrives later through onResponse, dispatchReply or the communication listener.
     */
    public void sendRequest()
    {
        Instruction localInstruction = createInstruction();
        this.communication.sendInstruction(localInstruction);
    }
}
