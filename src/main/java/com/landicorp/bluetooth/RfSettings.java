/*
 * Holds three short communication settings, read through plain getters and through XCP_ get and
 * set pairs that CommParamLoader finds by reflection. Each value is therefore written to and read
 * from the parameter file as a short element named RfCommMethod, SleepTime or NeedPair. The XCP_
 * setters are the only way to change a value after construction.
 */
package com.landicorp.bluetooth;

/**
 * 表示无线设备的通信参数设置。本类是线程安全的。一经创建，本类对象不可改变。
 *
 *         <br>此类的参数get方法不会抛出异常。
 */
public class RfSettings implements Cloneable
{
    private short rfCommMethod = 3;
    private short sleepTime = 0x3e8;
    private short needPair = 1;

    /**
     * 创建本类的默认对象<br>
     *<li>无线设备通信方式：3（标准 createRfcommSocketToServiceRecord）</li>
     *<li>休息时间：1000 ms</li>
     *<li>是否配对：1</li>
     *
     */
    public RfSettings()
    {
        // use default value
    }

    /**
     * 创建本类的指定对象
     *
     * @param rfCommMethod
     *            无线设备通信方式：0-蓝牙
     * @param sleepTime
     *            休息时间
     * @param needPair
     *            是否配对
     */
    public RfSettings(final short rfCommMethod, final short sleepTime, final short needPair)
    {
        this.rfCommMethod = rfCommMethod;
        this.sleepTime = sleepTime;
        this.needPair = needPair;
    }

    /**
     *
     * @return 无线设备通信方式：0-蓝牙
     */
    public short getRfCommMethod()
    {
        return this.rfCommMethod;
    }

    /**
     *
     * @return 获取休息时间（单位：ms）
     */
    public short getSleepTime()
    {
        return this.sleepTime;
    }

    /**
     *
     * @return 获取是否配对
     */
    public short getNeedPair()
    {
        return this.needPair;
    }

    /**
     * 创建本类的一个副本
     *
     * @return 本类的一个副本
     */
    @Override
    public Object clone()
    {
        return copy();
    }

    /**
     * 创建本类的一个副本
     *
     * @return 本类的一个副本
     */
    public RfSettings copy()
    {
        RfSettings other = null;
        try
        {
            // Object.clone copies the three short fields, and since they are primitives the copy
            // shares no state with the original.
            other = (RfSettings) super.clone();
            // ok Exception should not happen
        }
        catch (CloneNotSupportedException e)
        {
        }
        return other;
    }

    /**
     * 返回本类的参数的文字描述，主要用于提供调试用日志
     *
     * @return 本类的参数的文字描述
     */
    @Override
    public String toString()
    {
        // Starts with Object's default text, the class name and identity hash code, so the output
        // also identifies the instance.
        final StringBuilder sb = new StringBuilder(super.toString());
        sb.append(" { ");
        sb.append("rfCommMethod = ").append(this.rfCommMethod);
        sb.append(",sleepTime = ").append(this.sleepTime);
        sb.append(",needPair = ").append(this.needPair);
        sb.append(" } ");
        return sb.toString();
    }

    // 参数文件读写（CommParamLoader 按名称反射调用）
    public short XCP_getRfCommMethod()
    {
        return this.rfCommMethod;
    }

    /**
     * applyParam looks this method up with a short parameter, so a file entry for RfCommMethod
     * must carry type="short". An int or float type finds no such method, and the value is
     * skipped.
     */
    public void XCP_setRfCommMethod(short rfCommMethod)
    {
        this.rfCommMethod = rfCommMethod;
    }

    public short XCP_getSleepTime()
    {
        return this.sleepTime;
    }

    public void XCP_setSleepTime(short sleepTime)
    {
        this.sleepTime = sleepTime;
    }

    public short XCP_getNeedPair()
    {
        return this.needPair;
    }

    public void XCP_setNeedPair(short needPair)
    {
        this.needPair = needPair;
    }
}
