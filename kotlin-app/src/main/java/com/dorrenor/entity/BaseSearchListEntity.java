package com.dorrenor.entity;

import java.io.Serializable;

/** Common type of the rows a search list shows (songs and singers). */
public class BaseSearchListEntity implements Serializable {
}
