/*
 * Serializable singer category entry whose image is held as a string.
 */
package com.prineVex.model;

import java.io.Serializable;

public class SingerTypeInfo implements Serializable {
    public String name;
    public int type;
    public String img;
}
