/*
 * Pairs a mode byte with an item list. For modes 'A' and 'N' the list is always dropped, and the
 * default mode 0x41 is the same value as 'A'.
 */
package com.landicorp.bluetooth;

import java.util.List;

@SuppressWarnings("rawtypes")
public class ModeList
{
    private byte mode = 0x41;
    public List items = null;
    
    public ModeList()
    {
        
    }
    
    public ModeList(byte mode, List items)
    {
        this.mode = mode;
        if (this.mode == 'A' || this.mode == 'N')
        {
            this.items = null;
        }
        else
        {
            this.items = items;
        }
    }
    
    
}
