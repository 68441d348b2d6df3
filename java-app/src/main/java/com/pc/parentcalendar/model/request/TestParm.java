/*
 * Empty BaseParam subclass; it carries only the inherited parameters.
 */
package com.pc.parentcalendar.model.request;

import com.pc.chbase.api.BaseParam;

public class TestParm extends BaseParam {
}
