/*
 * Declares a final class with no fields or methods.
 */
package com.peldelia.libhilinkwork.global;

public final class ConfirmOrCancelDialogType {
}
