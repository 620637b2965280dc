/*
 * Listener categories that InstructionAction uses to route replies; None means no recognized
 * interface.
 */
package com.landicorp.umsicc.driver;

enum ListenerType
{
    None, CommunicationListenerType, EmvL1CmdListenerType, PbocParamSetListenerType, PbocTradeListenerType, PrintDataNotFixDataListenerType, RequestSpecialCardListenerType;
}
