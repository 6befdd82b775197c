/*
 * Empty base type for request bodies, extended by ExchangeSymbolInfoRequest.
 */
package com.telvevan.atihamrah.dto.request;

public class Request {
}
