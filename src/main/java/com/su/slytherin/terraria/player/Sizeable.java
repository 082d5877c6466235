package com.su.slytherin.terraria.player;

/**
 * A simple contract for classes that implement a size() method which returns their dimensions.
 */

@SuppressWarnings({"ClassWithoutLogger"})
public interface Sizeable {
    // Returns one element count, with no separate rows or columns.
    int size();
}
