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
public @interface InstructionField {

	String description() default "";

	String desc() default "";

	int index();

	int maxLen() default 0;

	int fixLen() default 0;

	int fixedLen() default 0;

	int padding() default 0;

	int paddingDir() default Util.LEFT;

	Class<? extends ObjectCodec> codec();
}
