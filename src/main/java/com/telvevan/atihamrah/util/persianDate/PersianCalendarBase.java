/*
 * Empty abstract class; it declares no fields, constructors or methods.
 */
package com.telvevan.atihamrah.util.persianDate;

public abstract class PersianCalendarBase {
}
