/*
 * Gson maps each destination to and from its number written as a string.
 */
package com.pelrinex.print.models;

import com.google.gson.annotations.SerializedName;

public enum PrintDestination{

    @SerializedName("0")
    Home(0),

    @SerializedName("1")
    Enterprise(1),

    @SerializedName("2")
    Partner(2),

    @SerializedName("3")
    Fax(3),

    @SerializedName("4")
    Email(4);

    private final int value;

    PrintDestination(int value) {
        this.value = value;
    }

    public int getValue(){
        return value;
    }

    public static PrintDestination fromValue(int value)
    {
        // The lookup goes by array position, which works because each value equals its declaration
        // index. For example, fromValue(3) gives Fax, and any number outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        return PrintDestination.values()[value];
    }

}
