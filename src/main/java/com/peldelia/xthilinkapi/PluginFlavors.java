/*
 * Supplies the flavor string that PluginFlavorsManager compares with its HI_LINK, XIAO_TUN and
 * HI_LINK_PT constants.
 */
package com.peldelia.xthilinkapi;

public abstract class PluginFlavors {

    public abstract String getPluginFlavors();

}
