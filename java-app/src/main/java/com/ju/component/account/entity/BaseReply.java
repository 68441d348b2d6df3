package com.ju.component.account.entity;

import java.io.Serializable;

/**
 * Empty Serializable type that declares no fields or methods.
 */
public class BaseReply implements Serializable {
}
