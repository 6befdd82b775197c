/*
 * Holds a list of Commodity entries behind a getter and setter pair.
 */
package com.telvevan.atihamrah.dto.response;

import java.util.List;

public class ExchangeSymbolCommodityTypes {

    /**
     * Null until setTypes runs, so callers of getTypes must handle null.
     */
    private List<Commodity> types = null;

    /**
     * 
     * @return
     *     The types
     */
    public List<Commodity> getTypes() {
        return types;
    }

    /**
     * 
     * @param types
     *     The types
     */
    public void setTypes(List<Commodity> types) {
        this.types = types;
    }

}
