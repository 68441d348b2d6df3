/*
 * Uses the raw BaseResult with no type argument, so the payload is untyped.
 */
package com.model.result;

import com.pc.chbase.api.BaseResult;

public class ExitResult extends BaseResult {
}
