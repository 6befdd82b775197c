/*
 * Stand-in for the hidden framework interface com.android.internal.util.Predicate, which ACRA 4.9.2
 * (org.acra.util.IOUtils) is compiled against and which Android SDK 35 no longer ships.
 */
package com.android.internal.util;

public interface Predicate<T> {

    boolean apply(T t);
}
