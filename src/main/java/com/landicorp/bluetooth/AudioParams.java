/*
 * Holds audio settings in static fields, so every caller in the process shares one copy, with no
 * locking. configure sets mode, timeout, limit and format together and rebuilds waveBytes. Because
 * setLimit is private, limit can only change through configure.
 */
package com.landicorp.bluetooth;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

@SuppressWarnings({"rawtypes", "unchecked"})
public class AudioParams 
{
    private static int mode = 0;
    private static int timeout = 0;
    private static int limit = 0;
    private static byte format = 0;
    private final static List waveBytes;
    private static Queue pendingQueue;
    private static boolean active = true;
    private static int counter = 0;
    
    static{    
        waveBytes = new ArrayList();
        pendingQueue = new LinkedList();
    }
    public static void setFormat(byte bytes)
    {
        AudioParams.format = bytes;
    }

    public static void setMode(int modeValue)
    {
        AudioParams.mode = modeValue;
    }
    
    public static void configure(int mode, short timeout, short limit,byte format)
    {
        setMode(mode);
        setTimeout(timeout);
        setLimit(limit);
        setFormat(format);
        // The list is cleared first, so repeated calls always leave exactly ten entries of byte 5.
        AudioParams.waveBytes.clear();
        for(int i = 0;i<10;i++)
            AudioParams.waveBytes.add((byte)5);
    }

    // stored as an unsigned 16-bit value
    public static void setTimeout(short timeout)
    {
         // Masking removes sign extension: (short)-1 is stored as 65535, while 1000 stays 1000.
         AudioParams.timeout = timeout & 0x0FFFF;
    }

    // stored as an unsigned 16-bit value
    private static void setLimit(short limit)
    {
        AudioParams.limit = limit & 0x0FFFF;
    }
    
}
