/*
 * BaseResult subclass that fixes the result payload type to String.
 */
package com.pc.parentcalendar.model.results;

import com.pc.chbase.api.BaseResult;

public class TestResult extends BaseResult<String> {
	
}
