/*
 * Subclasses build the P2PHelper that PluginFlavorsManager creates once, on registration.
 */
package com.peldelia.xthilinkapi;

/**
 * 用于不同的功能版本，对p2p的实现可能有所不同
 */
public abstract class AbstractP2PFactory {

    protected abstract P2PHelper createP2PHelper();
}
