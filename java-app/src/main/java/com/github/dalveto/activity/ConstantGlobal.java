/*
 * Declares the string keys for locale country and locale language.
 */
package com.github.dalveto.activity;

public interface ConstantGlobal {

    String LOCALE_COUNTRY = "locale_country";
    String LOCALE_LANGUAGE = "locale_language";



}
