/*
 * Stand-in for a hidden framework interface that Fresco 1.5.0 uses and Android 15's framework no longer has.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
