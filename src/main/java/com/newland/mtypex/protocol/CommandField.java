package com.newland.mtypex.protocol;

import com.newland.mtypex.codec.ObjectCodec;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 报文字段: 按 index 顺序编码
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CommandField {

	String name() default "";

	int index();

	int maxLength() default 0;

	int minLength() default 0;

	Class<? extends ObjectCodec> codec();
}
