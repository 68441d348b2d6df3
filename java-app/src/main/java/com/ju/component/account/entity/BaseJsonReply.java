package com.ju.component.account.entity;

import java.io.Serializable;

/**
 * Serializable type with no fields or methods of its own.
 */
public class BaseJsonReply implements Serializable {
}
