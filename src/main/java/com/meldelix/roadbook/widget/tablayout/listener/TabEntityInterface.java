/*
 * Extends TabItem with no members of its own, so its implementations serve directly as tab items.
 */
package com.meldelix.roadbook.widget.tablayout.listener;

public interface TabEntityInterface extends TabItem {
}
