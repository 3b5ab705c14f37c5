/*
 * Forms the JSON body of a print request: a target (endpoint id, fax number or email), the file,
 * finishing options, an inbound fax document id and render-and-return settings. Each constructor
 * sets one common combination, and the setters fill in the rest before the object is serialized.
 */
package com.pelrinex.print.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrintRequest {

    @SerializedName("endpoint_id")
    @Expose
    private Integer endpointId;

    @SerializedName("email")
    @Expose
    private String email;


    @SerializedName("fax_number")
    @Expose
    private String faxNumber;

    @SerializedName("inbound_fax_document_id")
    @Expose
    private Integer inboundFaxDocumentId;

    @SerializedName("finishing_options")
    @Expose
    private PrintOptions finishingOptions;

    @SerializedName("file")
    @Expose
    private PrintFile file;

    /**
     * This field is a primitive, so Gson always writes it, as false when never set. Gson leaves
     * the boxed and reference fields out of the output when they are null.
     */
    @SerializedName("render_and_return")
    @Expose
    private boolean renderAndReturn;

    @SerializedName("accepted_formats")
    @Expose
    private String[] acceptedFormats;

    public void setRenderAndReturn(boolean renderAndReturn) {
        this.renderAndReturn = renderAndReturn;
    }

    public void setAcceptedFormats(String[] acceptedFormats) {
        this.acceptedFormats = acceptedFormats;
    }

    public void setInboundFaxDocumentId(Integer inboundFaxDocumentId) {
        this.inboundFaxDocumentId = inboundFaxDocumentId;
    }

    public void setFinishingOptions(PrintOptions finishingOptions) {
        this.finishingOptions = finishingOptions;
    }

    public void setFile(PrintFile file) {
        this.file = file;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * No args constructor for use in serialization
     */
    public PrintRequest() {
    }

    public PrintRequest(Integer endpointId, Integer inboundFaxDocumentId, PrintOptions finishingOptions) {
        this.endpointId = endpointId;
        this.inboundFaxDocumentId = inboundFaxDocumentId;
        this.finishingOptions = finishingOptions;
    }

    public PrintRequest(String faxNumber, Integer inboundFaxDocumentId, PrintOptions finishingOptions) {
        this.faxNumber = faxNumber;
        this.inboundFaxDocumentId = inboundFaxDocumentId;
        this.finishingOptions = finishingOptions;
    }

    /**
     * This constructor sets none of endpointId, faxNumber or email, so they are omitted from the
     * JSON unless setEmail is called later.
     */
    public PrintRequest(Integer inboundFaxDocumentId, PrintOptions finishingOptions, boolean renderAndReturn,String[] acceptedFormats) {
        this.inboundFaxDocumentId = inboundFaxDocumentId;
        this.finishingOptions = finishingOptions;
        this.renderAndReturn = renderAndReturn;
        this.acceptedFormats = acceptedFormats;
    }

    /**
     * The Integer and String single-argument constructors are chosen by argument type, so passing
     * a bare null literal is ambiguous and needs a cast.
     */
    public PrintRequest(Integer endpointId) {
        this.endpointId = endpointId;
    }

    public PrintRequest(String faxNumber) {
        this.faxNumber = faxNumber;
    }
}
