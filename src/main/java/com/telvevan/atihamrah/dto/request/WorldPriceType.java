/*
 * Three world-price categories, each declared with one or more dash-separated tag strings.
 */
package com.telvevan.atihamrah.dto.request;

public enum WorldPriceType {
 CURRENCY("1-1", "1-4"),
 COIN("3-4-9", "3-4-15", "3-4-22"),
 COOPER("3-3-1");

 WorldPriceType(String... tags)
 {
 }
}
