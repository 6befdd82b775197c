/*
 * The constructor stores flag statically; getFlag returns the latest stored value.
 */
package com.telvevan.atihamrah.event;

public class FlagHolder{
 public static Boolean flag;

    public static Boolean getFlag() {
        return flag;
    }

    public FlagHolder(Boolean flag) {
        this.flag=flag;
    }
}
