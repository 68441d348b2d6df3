/*
 * BaseParam subclass that adds no fields of its own.
 */
package com.model.request;

import com.pc.chbase.api.BaseParam;

public class LoginInParam extends BaseParam {
}
