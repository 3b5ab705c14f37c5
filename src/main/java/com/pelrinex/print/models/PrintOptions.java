/*
 * Print settings that Gson maps to the keys copies, color and duplex. There are no setters, and
 * copies is stored as given with no range check. The class is Serializable, so it can sit inside a
 * Printer-style Serializable object or an Intent extra.
 */
package com.pelrinex.print.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrintOptions implements Serializable {

    @SerializedName("copies")
    @Expose
    private int copies;

    @SerializedName("color")
    @Expose
    private boolean color;

    @SerializedName("duplex")
    @Expose
    private boolean duplex;

    public PrintOptions(int copies, boolean color, boolean duplex) {
        this.copies = copies;
        this.color = color;
        this.duplex = duplex;
    }

    public int getCopies() {
        return copies;
    }

    public boolean isColor() {
        return color;
    }

    public boolean isDuplex() {
        return duplex;
    }
}
