/*
 * Names integer error codes as constants, each with its meaning in its own comment.
 */
package com.pc.chbase.api;

/**
 * Only SERVER_ERROR_NO_ERROR is referenced in the code shown; ResultHandler.processDataResult
 * compares the HTTP status code against it, so 200 decides between unwrapping the envelope and
 * reporting a network error.
 */
public class ServerError {
    /** 无错误 */
    public static final int SERVER_ERROR_NO_ERROR = 200;

    /** 参数错误 */
    public static final int SERVER_ERROR_PARSER_PARAMETER_ERROR = 10400;

    /** 请求的方法不存在 */
    public static final int SERVER_ERROR_ACTION_NOT_FOUND = 10404;

    /** 内部逻辑错误 */
    public static final int SERVER_ERROR_IMAGIC_ERROR = 10100;

    /** 时间戳无效 */
    public static final int SERVER_ERROR_INVALID_TIME_STAMP = 10901;

    /** 请求参数有误 */
    public static final int SERVER_ERROR_INVALID_PARAMETERS = 90001;

    /** 请求token为空 */
    public static final int SERVER_ERROR_EMPTY_TOKEN = 90002;

    /** token无法匹配 */
    public static final int SERVER_ERROR_INVALID_TOKEN = 90003;

    /** 签名错误 */
    public static final int SERVER_ERROR_SIGNATURE_ERROR = 90004;

    /** 服务器返回的Json数据为空 */
    public static final int SERVER_ERROR_EMPTY_RESPONSE = 90101;

    /** 服务器返回的Json有错 */
    public static final int SERVER_ERROR_JSON_PARSER_ERROR = 90102;

    /** Parameter无效 */
    public static final int SERVER_ERROR_EMPTY_PARAMETER = 19001;

    /** 需要非空字符串 */
    public static final int SERVER_ERROR_NEED_UNEMPTY_STRING = 19002;

    /** 表达式必须为真 */
    public static final int SERVER_ERROR_EXPRESSION_MUST_BE_TRUE = 19003;

    /** 对象本身为空或未找到对象 */
    public static final int SERVER_ERROR_OBJECT_MUST_NOT_BE_NULL = 19004;

}
