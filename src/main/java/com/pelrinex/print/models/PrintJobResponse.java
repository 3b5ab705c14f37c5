/*
 * Carries the JSON state of one print job: its current pipeline step, success flag and error text,
 * target (endpoint, fax number or email), document and release codes, upload descriptors for each
 * stage, and render options. Gson fills it through the no-argument constructor. Code that builds a
 * response by hand uses PrintJobResponseBuilder, whose build step passes every collected value to
 * the private constructor in a fixed order. The nested JobStep enum supplies the numeric status,
 * and only setDocumentId and setReleaseCode change an instance after it exists.
 */
package com.pelrinex.print.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrintJobResponse {

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("is_success")
    @Expose
    private boolean isSuccess;

    @SerializedName("error_message")
    @Expose
    private String errorMessage;

    /**
     * The field is boxed, unlike documentId, so a missing endpoint stays null instead of 0 and can
     * be told apart from a real id.
     */
    @SerializedName("endpoint_id")
    @Expose
    private Integer endpointId;

    @SerializedName("fax_number")
    @Expose
    private String faxNumber;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("document_id")
    @Expose
    private int documentId;

    @SerializedName("release_code")
    @Expose
    private String releaseCode;

    @SerializedName("endpoint_code")
    @Expose
    private String endpointCode;

    @SerializedName("client_upload_document")
    @Expose
    private ClientUploadDocument clientUploadDocument;

    @SerializedName("finishing_options")
    @Expose
    private PrintOptions finishingOptions;

    @SerializedName("rendering_engine_upload_document")
    @Expose
    private UploadDocument renderingEngineUploadDocument;

    @SerializedName("processing_engine_upload_uq_document")
    @Expose
    private UploadDocument processingEngineUploadUqDocument;

    /**
     * The boxed Boolean has three states: true, false, or null when the key is absent or the
     * builder never set it.
     */
    @SerializedName("render_and_return")
    @Expose
    private Boolean renderAndReturn;

    @SerializedName("accepted_formats")
    @Expose
    private String[] acceptedFormats;

    /**
     * These two setters let a caller fill in the document id and release code after the response
     * has been built or parsed.
     */
    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    public void setReleaseCode(String releaseCode){
        this.releaseCode = releaseCode;
    }

    public ClientUploadDocument getClientUploadDocument() {
        return clientUploadDocument;
    }

    /**
     * No args constructor for use in serialization
     */
    public PrintJobResponse() {
    }

    /**
     * Every value is taken by position, so the argument order must match the build() call exactly.
     * Adjacent String parameters such as faxNumber and email would swap silently if reordered.
     */
    private PrintJobResponse(JobStep step,
                             boolean isSuccess,
                             String errorMessage,
                             Integer endpointId,
                             String faxNumber,
                             String email,
                             int documentId,
                             String releaseCode,
                             String endpointCode,
                             ClientUploadDocument clientUploadDocument,
                             PrintOptions finishingOptions,
                             UploadDocument renderingEngineUploadDocument,
                             UploadDocument processingEngineUploadUqDocument,
                             Boolean renderAndReturn,
                             String[] acceptedFormats) {
        // The step must be set on the builder before build(), because getValue() is called on it
        // and a null step throws NullPointerException here.
        status = step.getValue();
        this.isSuccess = isSuccess;
        this.errorMessage = errorMessage;
        this.endpointId = endpointId;
        this.faxNumber = faxNumber;
        this.email = email;
        this.documentId = documentId;
        this.releaseCode = releaseCode;
        this.endpointCode = endpointCode;
        this.clientUploadDocument = clientUploadDocument;
        this.finishingOptions = finishingOptions;
        this.renderingEngineUploadDocument = renderingEngineUploadDocument;
        this.processingEngineUploadUqDocument = processingEngineUploadUqDocument;
        this.renderAndReturn = renderAndReturn;
        this.acceptedFormats = acceptedFormats;
    }

    /**
     * The builder's fields are package-private, so classes in this package can assign them
     * directly as well as through the chained setters.
     */
    public static class PrintJobResponseBuilder {

        JobStep step;

        /**
         * If left unset, isSuccess is false and documentId is 0, while the boxed and reference
         * fields stay null.
         */
        boolean isSuccess;

        String errorMessage;

        Integer endpointId;

        String faxNumber;

        String email;

        int documentId;

        String releaseCode;

        String endpointCode;

        ClientUploadDocument clientUploadDocument;

        PrintOptions finishingOptions;

        UploadDocument renderingEngineUploadDocument;

        UploadDocument processingEngineUploadUqDocument;

        Boolean renderAndReturn;

        String[] acceptedFormats;

        public PrintJobResponseBuilder setStep(JobStep step) {
            this.step = step;
            return this;
        }

        public PrintJobResponseBuilder setSuccess(boolean success) {
            isSuccess = success;
            return this;
        }

        public PrintJobResponseBuilder setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public PrintJobResponseBuilder setReleaseCode(String releaseCode) {
            this.releaseCode = releaseCode;
            return this;
        }

        public PrintJobResponseBuilder setEndpointId(Integer endpointId) {
            this.endpointId = endpointId;
            return this;
        }

        public PrintJobResponseBuilder setFaxNumber(String faxNumber) {
            this.faxNumber = faxNumber;
            return this;
        }

        public PrintJobResponseBuilder setEmail(String email) {
            this.email = email;
            return this;
        }

        public PrintJobResponseBuilder setDocumentId(int documentId) {
            this.documentId = documentId;
            return this;
        }

        public PrintJobResponseBuilder setEndpointCode(String endpointCode) {
            this.endpointCode = endpointCode;
            return this;
        }

        public PrintJobResponseBuilder setClientUploadDocument(ClientUploadDocument clientUploadDocument) {
            this.clientUploadDocument = clientUploadDocument;
            return this;
        }

        public PrintJobResponseBuilder setFinishingOptions(PrintOptions finishingOptions) {
            this.finishingOptions = finishingOptions;
            return this;
        }

        public PrintJobResponseBuilder setRenderingEngineUploadDocument(UploadDocument renderingEngineUploadDocument) {
            this.renderingEngineUploadDocument = renderingEngineUploadDocument;
            return this;
        }

        public PrintJobResponseBuilder setProcessingEngineUploadUqDocument(UploadDocument processingEngineUploadUqDocument) {
            this.processingEngineUploadUqDocument = processingEngineUploadUqDocument;
            return this;
        }

        public PrintJobResponseBuilder setRenderAndReturn(Boolean renderAndReturn) {
            this.renderAndReturn = renderAndReturn;
            return this;
        }

        public PrintJobResponseBuilder setAcceptedFormats(String[] acceptedFormats) {
            this.acceptedFormats = acceptedFormats;
            return this;
        }

        /**
         * Each call builds a new response from the builder's current values. The acceptedFormats
         * array is passed by reference, so the builder and the response share it.
         */
        public PrintJobResponse build() {
            return new PrintJobResponse(step,
                    isSuccess,
                    errorMessage,
                    endpointId,
                    faxNumber,
                    email,
                    documentId,
                    releaseCode,
                    endpointCode,
                    clientUploadDocument,
                    finishingOptions,
                    renderingEngineUploadDocument,
                    processingEngineUploadUqDocument,
                    renderAndReturn,
                    acceptedFormats);
        }


    }

    /**
     * Lists the pipeline stages a job passes through. Each stage has a number from 1 to 24, which
     * goes into status and serves as its JSON value.
     */
    public enum JobStep {

        @SerializedName("1")
        ClientSubmit(1),

        @SerializedName("2")
        ClientUpload(2),

        @SerializedName("3")
        ClientSelectedUQEndpoint(3),

        @SerializedName("4")
        APIEnqueueUQMessage(4),

        @SerializedName("5")
        PEDequeueUQMessage(5),

        @SerializedName("6")
        PEDownloadUQ(6),

        @SerializedName("7")
        PEUploadUQ(7),

        @SerializedName("8")
        APIEnqueueRenderingMessage(8),

        @SerializedName("9")
        REDequeueRenderingMessage(9),

        @SerializedName("10")
        REDownload(10),

        @SerializedName("11")
        RERender(11),

        @SerializedName("12")
        REUpload(12),

        @SerializedName("13")
        APIEnqueueProcessingMessage(13),

        @SerializedName("14")
        PEDequeueProcessingMessage(14),

        @SerializedName("15")
        PEDownload(15),

        @SerializedName("16")
        PEProcess(16),

        @SerializedName("17")
        APIEnqueuePrintMessage(17),

        @SerializedName("18")
        ConnectorDequeuePrintMessage(18),

        @SerializedName("19")
        ConnectorDownload(19),

        @SerializedName("20")
        ConnectorPrint(20),

        @SerializedName("21")
        OtherPrint(21),

        @SerializedName("22")
        ConnectorPrintCompleted(22),

        @SerializedName("23")
        MobileClientRequestedDocument(23),

        @SerializedName("24")
        DlpProcessing(24);

        /**
         * Numbering starts at 1, so unlike PrintDestination the value is one more than the
         * ordinal. For example, ClientUpload is ordinal 1 but value 2, so indexing values() by the
         * number would be off by one.
         */
        private final int value;

        public int getValue() {
            return value;
        }

        JobStep(int value) {
            this.value = value;
        }
    }


}
