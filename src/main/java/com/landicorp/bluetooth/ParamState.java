/*
 * Holds private numeric fields and two lists that all start at zero or null. The constructor sets
 * the same defaults again for every field except pending.
 */
package com.landicorp.bluetooth;

import java.util.List;

@SuppressWarnings("rawtypes")
public class ParamState
{
    private byte mode = 0x00;
    private byte status = 0x00;
    private int interval = 0x00000000;
    private short delay = (short) 0x0000;
    private byte retries = 0x00;
    private byte option = 0x00;
    private List entries = null;

    private List pending = null;
    
    public ParamState()
    {
        mode = 0x00;
        status = 0x00;
        interval = 0x00000000;
        delay = (short) 0x0000;
        retries = 0x00;
        option = 0x00;
        entries = null;
    }

    
    
    
}
