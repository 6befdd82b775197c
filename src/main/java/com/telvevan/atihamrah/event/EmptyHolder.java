/*
 * Empty class with no members; an instance carries nothing but its type.
 */
package com.telvevan.atihamrah.event;

public class EmptyHolder {
}
