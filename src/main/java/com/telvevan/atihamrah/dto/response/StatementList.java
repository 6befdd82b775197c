/*
 * Wrapper around a list of Statement entries that starts as an empty ArrayList, so the getter
 * returns an empty list until a setter replaces it.
 */
package com.telvevan.atihamrah.dto.response;

import java.util.ArrayList;
import java.util.List;

public class StatementList {

    private List<Statement> statementList = new ArrayList<Statement>();

    public List<Statement> getStatementList() {
        return statementList;
    }

    public void setStatementList(List<Statement> statementList) {
        this.statementList = statementList;
    }
}
