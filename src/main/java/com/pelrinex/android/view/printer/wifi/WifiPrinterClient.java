/*
 * Builds IPP requests with jipp, sends each to the printer as the body of one HTTP request, and
 * parses the IPP answer. fetchPrintOptions turns the printer's copies, colour and sides defaults
 * into a PrintOptionsResponse. print sends a Print-Job with the chosen options followed by the
 * file's bytes, and throws IOException on an error status. Both go through send and its timeouts.
 */
package com.pelrinex.android.view.printer.wifi;

import com.pelrinex.print.async.MainThreadCallback;
import com.pelrinex.print.models.PrintOptions;
import com.pelrinex.print.models.PrintOptionsResponse;
import com.pelrinex.print.models.Printer;
import com.pelrinex.print.network.PrinterConnector;
import com.hp.jipp.encoding.AttributeGroup;
import com.hp.jipp.encoding.IppPacket;
import com.hp.jipp.encoding.Tag;
import com.hp.jipp.model.PrintColorMode;
import com.hp.jipp.model.Sides;
import com.hp.jipp.model.Types;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;

/**
 * Talks IPP over HTTP to a printer on the local network.
 */
public class WifiPrinterClient {
    /**
     * In milliseconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 5000;

    /**
     * Asks the printer for its defaults off the main thread. Two-sided stays choosable: with
     * attribute fidelity the printer itself refuses what it can't do.
     */
    public void getPrintOptions(String ipAddress, String printerUri, MainThreadCallback<PrintOptionsResponse> callback) {
        PrinterConnector.requestPrintOptions(() -> fetchPrintOptions(ipAddress, URI.create(printerUri)), callback);
    }

    private PrintOptionsResponse fetchPrintOptions(String ipAddress, URI printerUri) throws IOException {
        IppPacket request = IppPacket.getPrinterAttributes(printerUri, Types.copiesDefault,
                Types.printColorModeSupported, Types.printColorModeDefault, Types.sidesDefault).build();
        AttributeGroup attributes = send(ipAddress, printerUri, request, null).get(Tag.printerAttributes);
        Integer copies = attributes.getValue(Types.copiesDefault);
        // Colour is chosen only when the printer supports it and also uses it by default. A
        // missing default counts as monochrome.
        boolean color = attributes.getValues(Types.printColorModeSupported).contains(PrintColorMode.color)
                && PrintColorMode.color.equals(attributes.getValue(Types.printColorModeDefault));
        // Any sides default other than one-sided, such as two-sided-short-edge, reads as duplex.
        // No value reads as one-sided.
        boolean duplex = attributes.getValue(Types.sidesDefault) != null
                && !Sides.oneSided.equals(attributes.getValue(Types.sidesDefault));
        // A missing copies default becomes 1, and finishing is reported as enabled.
        return new PrintOptionsResponse(new PrintOptions(copies == null ? 1 : copies, color, duplex), true);
    }

    /**
     * Blocking: sends the file as a Print-Job; attribute fidelity is on unless the print is forced.
     */
    public void print(Printer printer, File file, PrintOptions options, boolean forcePrint) throws IOException {
        URI printerUri = URI.create(printer.getSupportedPrinterUri());
        // application/octet-stream leaves the printer to detect the file's format. With fidelity
        // true, the printer must reject attributes it can't honour. With a forced print, it may
        // substitute its own.
        IppPacket request = IppPacket.printJob(printerUri)
                .putOperationAttributes(Types.documentName.of(file.getName()),
                        Types.documentFormat.of("application/octet-stream"),
                        Types.ippAttributeFidelity.of(!forcePrint))
                .putJobAttributes(Types.copies.of(options.getCopies()),
                        Types.sides.of(options.isDuplex() ? Sides.twoSidedLongEdge : Sides.oneSided),
                        Types.printColorMode.of(options.isColor() ? PrintColorMode.color : PrintColorMode.monochrome))
                .build();
        // Duplex was sent as long-edge two-sided. The file's bytes follow the request in the same
        // body.
        IppPacket response = send(printer.getIpAddress(), printerUri, request, file);
        // successful status codes are those below 0x0100
        if (response.getCode() >= 0x0100) {
            throw new IOException(response.getStatus().getName());
        }
    }

    private IppPacket send(String ipAddress, URI printerUri, IppPacket request, File document) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + ipAddress + printerUri.getPath()).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/ipp");
        // The IPP message goes first and the document bytes follow in the same body. The stream is
        // closed before the response is read.
        try (OutputStream out = connection.getOutputStream()) {
            request.write(out);
            if (document != null) {
                Files.copy(document.toPath(), out);
            }
        }
        // An HTTP status of 400 or more makes getInputStream throw IOException before any parsing.
        try (InputStream in = connection.getInputStream()) {
            return IppPacket.parse(in);
        }
    }

    /**
     * Writes the full trace, including its causes, into a string.
     */
    public static String stackTraceToString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
