/*
 * Empty marker interface with no methods, in the player listener package.
 */
package com.youth.weibang.player.listener;

public interface PlayerListener {
}
