/*
 * Serializable contract exposing a video's title and path.
 */
package com.lordato.bean;

import java.io.Serializable;

public interface IVideoInfo extends Serializable {

    public  String getVideoTitle();

    public String getVideoPath();

}
