/*
 * Carries one numeric error code and a message, set together in the constructor or separately;
 * setErrorCode fills in the message from a fixed table of English texts for known codes.
 */
package com.landicorp.bluetooth;

public class AudioError 
{
    private int code = 0;
    private String message = null;
    public AudioError(int code, String message)
    {
        this.code = code;
        this.message = message;
    }
    
    public int getCode()
    {
        return code;
    }
    public void setCode(int code)
    {
        this.code = code;
    }
    public void setMessage(String message)
    {
        this.message = message;
    }
    public String getMessage()
    {
        return message;
    }
    
    /**
     * Only the message changes here, and code keeps its old value, so callers that want both must
     * also call setCode. Codes 1 to 7 and 9 to 11 have their own text. Code 8, 0, negative codes
     * and anything above 11 fall to the default text, so setErrorCode(8) gives the "Unknown Error"
     * message.
     */
    public void setErrorCode(int errorCode)
    {
        switch(errorCode)
        {
        case 1:
            setMessage("Parse the wave data isn't over!");
            break;
        case 2:
            setMessage("Parse the wave data is already over!");
            break;
        case 3:
            setMessage("Failed to decode audio waveform, prompt send command again.");
            break;
        case 4:
            setMessage("Not enough memory, call closeAudioResource and open device again.");
            break;
        case 5:
            setMessage("Timeout,prompt check the device is power on. ");
            break;
        case 6:
            setMessage("Byte format error, prompt send command again.");
            break;
        case 7:
            setMessage("Frame format error, prompt send command again.");
            break;
        case 9:
            setMessage("AudioTrack write data error, you must call openDevice again.");
            break;
        case 10:
            setMessage("AudioRecord read data error, you must call openDevice again.");
            break;
        case 11:
            setMessage("Exchage state error,prompt send command again.");
            break;
        default:
            setMessage("Unknown Error, call closeResource and open device again.");
            break;
        }
    }
}
