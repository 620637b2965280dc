/*
 * Converts card-reader error codes to SDK error codes through a static table filled once at class
 * load; codes not in the table give null.
 */
package com.landicorp.umsicc.driver.error;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK错误码映射
 */
public class CodeMapper {
    private static Map codeMap;

    static {
        codeMap = new HashMap();

        codeMap.put(36362, 100);
        codeMap.put(36363, 101);
        codeMap.put(36384, 105);
        codeMap.put(36385, 106);
        codeMap.put(36386, 107);
        codeMap.put(36432, 102);
        codeMap.put(36433, 103);
        codeMap.put(36434, 104);

        // Two reader codes, 36363 and 65535, both map to SDK code 101.
        codeMap.put(65535, 101);
    }

    /**
     * 读卡器错误码转为SDK错误码，无对应时返回null
     */
    public static Integer mapCode(int code){
        // The int is boxed to an Integer key; a miss returns null, so unboxing the result
        // unchecked throws NullPointerException.
        return (Integer)codeMap.get(code);
    }
}
