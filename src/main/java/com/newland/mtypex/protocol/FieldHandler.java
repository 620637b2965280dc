package com.newland.mtypex.protocol;

/**
 * 字段的自定义处理
 */
public interface FieldHandler {
}
