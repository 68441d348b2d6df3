package com.pc.chbase.utils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 运行时可见的字段注解，用于标记请求头字段
 */

@Target(ElementType.FIELD) //参数加在字段
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiHeader {
}
