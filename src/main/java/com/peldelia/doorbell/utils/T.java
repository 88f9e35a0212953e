package com.peldelia.doorbell.utils;

/**
 * Toasts for the app: showShort / showLong / show, the same as the plug-in library's T.
 */
public class T extends com.peldelia.libhilinkwork.utils.T {
}
