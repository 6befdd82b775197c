/*
 * Empty subclass of Request that adds no fields of its own to the body.
 */
package com.telvevan.atihamrah.dto.request;

public class ExchangeSymbolInfoRequest extends Request {
}
