/*
 * Declares FileUtils, a public class with no fields or methods.
 */
package com.pc.chbase.utils.uuid;

public class FileUtils {

}
