/*
 * Keeps one RfSettings value and reads or writes it through a CommParamLoader bound to the section
 * name bluetooth. load replaces the held settings with whatever the loader produces for this
 * device, save writes them back, and copy gives the new store its own settings copy. Those three
 * and toString are synchronized; getSettings is not.
 */
package com.landicorp.bluetooth;

/**
 * 通信参数存储类。可存储RF通信参数。本类是线程安全的。详细信息请参考{@link RfSettings}类的说明。
 *
 */
public class RfSettingsStore implements Cloneable
{
    private RfSettings settings = null;
    private CommParamLoader loader = new CommParamLoader("bluetooth");

    /**
     * 创建本类对象
     *
     * @see RfSettings
     */
    public RfSettingsStore()
    {
        settings = new RfSettings();
    }

    /**
     * 创建本类对象
     *
     * @param settings
     *            指定的初始RF通信参数。
     *
     * @see RfSettings
     */
    public RfSettingsStore(RfSettings settings)
    {
        // A null argument leaves no settings; save then returns false and toString returns an
        // empty string until a load succeeds.
        if (settings != null)
        {
            this.settings = settings;
        }
        else
        {
            this.settings = null;
        }
    }

    /**
     * 获取当前存储的RF通信参数
     *
     * @return 通信参数 {@link RfSettings}
     */
    public RfSettings getSettings()
    {
        return settings;
    }

    /**
     * 从指定的路径读取RF通信参数
     *
     * @param path
     *            文件路径
     * @return true 读取成功 ，false 读取失败
     */
    public synchronized boolean load(final String path)
    {
        // A failed load sets settings to null and drops the previous value. A file whose class
        // attribute names a different class makes the cast throw ClassCastException out of this
        // method.
        settings = (RfSettings) loader.loadParams(path);
        return settings != null;
    }

    /**
     * 获取此对象的一个副本
     *
     * @return 新的对象
     */
    public synchronized RfSettingsStore copy()
    {
        RfSettingsStore newStore = null;
        try
        {
            // The shallow clone shares the loader with the original, while settings gets its own
            // copy.
            newStore = (RfSettingsStore) super.clone();
            if (settings != null)
            {
                newStore.settings = settings.copy();
            }
            else
            {
                newStore.settings = null;
            }
        }
        catch (CloneNotSupportedException e1)
        {
            e1.printStackTrace();
            newStore = null;
        }
        return newStore;
    }

    /**
     * 将当前RF参数写到指定的路径
     *
     * @param path
     *            指定路径
     * @return true 写入成功，false 写入失败
     */
    public synchronized boolean save(final String path)
    {
        if (settings == null)
        {
            return false;
        }
        else
        {
            return loader.saveParams(path, settings);
        }
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    /**
     * 获取当前通信参数的文字描述，主要用于提供调试用信息。
     *
     * @return 当前通信参数的文字描述
     */
    @Override
    public synchronized String toString()
    {
        String result = "";
        if (settings != null)
        {
            result += settings.toString();
        }
        return result;
    }

}
