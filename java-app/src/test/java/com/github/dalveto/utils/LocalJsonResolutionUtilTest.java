/*
 * Checks both helpers of LocalJsonResolutionUtil. getJson returns an empty string for an asset
 * that does not exist, and JsonToObject parses a small JSON object into a Map.
 */
package com.github.dalveto.utils;

import static org.junit.Assert.assertEquals;

import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalJsonResolutionUtilTest {
  @Test
  public void missingAssetReadsAsEmptyAndJsonParsesToBean() {
    assertEquals("", LocalJsonResolutionUtil.getJson(RuntimeEnvironment.getApplication(), "absent.json"));
    // Parsing into Map.class keeps the string value under key a.
    Map<?, ?> map = LocalJsonResolutionUtil.JsonToObject("{\"a\":\"b\"}", Map.class);
    assertEquals("b", map.get("a"));
  }
}
