/*
 * Constructing one stores its ImeStatementType in a static field, so the latest construction wins
 * for every reader.
 */
package com.telvevan.atihamrah.event;

import com.telvevan.atihamrah.dto.request.ImeStatementType;

public class ImeStatementHolder {
   public  static ImeStatementType imeStatementType;

    public ImeStatementHolder(ImeStatementType imeStatementType) {
        ImeStatementHolder.imeStatementType = imeStatementType;
    }
}
