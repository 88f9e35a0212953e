/*
 * Contract for setting and reading a call's video definition value.
 */
package com.peldelia.libhilinkwork.callmanager.CallOperation;

public interface IChangeDefinition {
    void setDefinition(int definition);

    int getDefinition();
}
