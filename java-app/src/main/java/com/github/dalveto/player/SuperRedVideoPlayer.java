/*
 * Declares an empty player class with no fields or methods.
 */
package com.github.dalveto.player;

public class SuperRedVideoPlayer {
}
