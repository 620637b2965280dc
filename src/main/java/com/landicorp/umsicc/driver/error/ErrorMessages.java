/*
 * Looks up the Chinese message for a reader error code in a static table filled once when the
 * class loads and not changed afterwards. An unknown code yields null. The entries are grouped by
 * area: general reader, user and cancel, file system, printer, magnetic stripe, card power, key
 * pad, MAC and encryption, EMV, and contactless errors.
 */
package com.landicorp.umsicc.driver.error;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK错误信息映射
 */
public class ErrorMessages {
    private static Map messageMap;

    static {
        // This raw HashMap uses Integer keys, and getMessage boxes its int argument, so a lookup
        // matches only the exact int values put here.
        messageMap = new HashMap();

        messageMap.put(36352, "读卡器通用错误");
        messageMap.put(36353, "指令长度出错");
        messageMap.put(36354, "数据域和Lc不相符");
        messageMap.put(36355, "不支持的指令");
        messageMap.put(36356, "非法参数");
        messageMap.put(36357, "域内容有误");
        messageMap.put(36358, "Le不为0");

        messageMap.put(36362, "用户操作超时");
        messageMap.put(36363, "指令取消");
        messageMap.put(36364, "收到取消消息");
        messageMap.put(36365, "读卡器未实现功能");
        messageMap.put(36369, "用户取消操作");

        messageMap.put(36384, "文件系统出错");
        messageMap.put(36385, "存取记录超限");
        messageMap.put(36386, "不存在该文件记录");

        messageMap.put(36400, "打印机出错");
        messageMap.put(36401, "打印机缺纸");

        messageMap.put(36416, "磁条卡数据有误");

        messageMap.put(36432, "卡片不在位");
        messageMap.put(36433, "卡片上电失败");
        messageMap.put(36434, "卡片下电失败");
        messageMap.put(36435, "卡片未上电");

        messageMap.put(51713, "密码键盘出错");
        messageMap.put(51714, "密钥检验出错");
        messageMap.put(51715, "下装密钥失败");
        messageMap.put(51716, "选择密钥出错");

        messageMap.put(49665, "指令MAC校验错");
        messageMap.put(49666, "指令加密解密出错");
        messageMap.put(49667, "指令计算MAC错");

        messageMap.put(49408, "EMV TLV数据缺失");
        messageMap.put(49409, "存储满");
        messageMap.put(49410, "EMV卡片出错");
        messageMap.put(49411, "没有共同支持的AID");
        messageMap.put(49412, "AID不位于共同支持的列表");
        messageMap.put(49413, "DOL数据未配置");
        messageMap.put(49414, "RSA 密钥未找到");
        messageMap.put(49415, "没有可用的RSA密钥");
        messageMap.put(49416, "重复的RSA密钥");
        messageMap.put(49417, "重复的AID");
        messageMap.put(49418, "应用锁定");
        messageMap.put(49419, "卡片锁定");

        messageMap.put(49540, "非接触交易失败(尝试接触交易)");
        messageMap.put(49541, "IC卡被禁用");
        messageMap.put(49542, "非接触交易不允许");
        messageMap.put(49543, "非接触应答出错");
        messageMap.put(49544, "外部设备控制了读卡器");
        messageMap.put(49546, "非接触交易失败(接触功能被禁用)");
        // 65535 is listed after the contactless block but holds the key pad cancel text;
        // CodeMapper maps the same code to 100.
        messageMap.put(65535, "取消密码键盘操作");
    }


    /**
     * 返回错误码对应的错误信息，无对应时返回null
     */
    public static String getMessage(int code) {
        // For example, getMessage(36401) returns the printer out-of-paper text, while
        // getMessage(36359) returns null because the first block ends at 36358.
        return (String)messageMap.get(code);
    }
}
