/*
 * Gives each list item a grouping letter and its display text.
 */
package com.peldelia.doorbell.countrypick;

public interface SortByContry {
    String getLetter();
    String getContent();
}
