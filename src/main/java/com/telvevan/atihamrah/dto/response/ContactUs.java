/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.telvevan.atihamrah.dto.response;

public class ContactUs {

}
