// Stand-in for a Wi-Fi printer, a device (see README): IPP over HTTP on 127.0.0.1 on a free
// port. Get-Printer-Attributes answers its copies, sides and colour support; Print-Job keeps the
// document and its attributes, and with ipp-attribute-fidelity true refuses an attribute value
// it does not support.
package com.pelrinex.stubs;

import com.hp.jipp.encoding.Attribute;
import com.hp.jipp.encoding.AttributeGroup;
import com.hp.jipp.encoding.IppInputStream;
import com.hp.jipp.encoding.IppPacket;
import com.hp.jipp.encoding.Tag;
import com.hp.jipp.model.JobState;
import com.hp.jipp.model.Operation;
import com.hp.jipp.model.PrintColorMode;
import com.hp.jipp.model.Sides;
import com.hp.jipp.model.Status;
import com.hp.jipp.model.Types;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

import kotlin.ranges.IntRange;
import org.apache.commons.io.IOUtils;

public class WifiPrinterStub {
    public volatile byte[] document;
    public volatile AttributeGroup jobAttributes;

    private final List<String> sidesSupported;
    private final HttpServer server;

    public WifiPrinterStub(boolean twoSided) throws IOException {
        sidesSupported = twoSided ? Arrays.asList(Sides.oneSided, Sides.twoSidedLongEdge)
                : Arrays.asList(Sides.oneSided);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ipp/print", this::handle);
        server.start();
    }

    /** The address a user types to choose this printer. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        IppInputStream in = new IppInputStream(exchange.getRequestBody());
        IppPacket request = in.readPacket();
        IppPacket response;
        if (request.getOperation().equals(Operation.getPrinterAttributes)) {
            // Sends this full set even when the request's requested-attributes names only some; a
            // real IPP printer returns just those.
            response = IppPacket.response(Status.successfulOk).putPrinterAttributes(
                    Types.copiesSupported.of(new IntRange(1, 99)),
                    Types.copiesDefault.of(1),
                    Types.sidesSupported.of(sidesSupported),
                    Types.sidesDefault.of(Sides.oneSided),
                    Types.printColorModeSupported.of(PrintColorMode.monochrome, PrintColorMode.color),
                    Types.printColorModeDefault.of(PrintColorMode.monochrome)).build();
        } else if (request.getOperation().equals(Operation.printJob)) {
            response = printJob(request, IOUtils.toByteArray(in));
        } else {
            response = IppPacket.response(Status.serverErrorOperationNotSupported).build();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        response.write(bytes);
        exchange.getResponseHeaders().set("Content-Type", "application/ipp");
        exchange.sendResponseHeaders(200, bytes.size());
        try (OutputStream out = exchange.getResponseBody()) {
            bytes.writeTo(out);
        }
    }

    private IppPacket printJob(IppPacket request, byte[] data) {
        AttributeGroup job = request.get(Tag.jobAttributes);
        String sides = job == null ? null : job.getValue(Types.sides);
        Boolean fidelity = request.getValue(Tag.operationAttributes, Types.ippAttributeFidelity);
        // Only sides is checked here; a real IPP printer with fidelity true refuses any
        // unsupported attribute value.
        if (Boolean.TRUE.equals(fidelity) && sides != null && !sidesSupported.contains(sides)) {
            Attribute<String> unsupported = Types.sides.of(sides);
            return IppPacket.response(Status.clientErrorAttributesOrValuesNotSupported)
                    .putUnsupportedAttributes(unsupported).build();
        }
        document = data;
        jobAttributes = job;
        // Every job gets id 1 and the same URI, unlike a real IPP printer, which gives each job
        // its own id.
        return IppPacket.jobResponse(Status.successfulOk, 1, URI.create("ipp://" + address() + "/jobs/1"),
                JobState.pending).build();
    }
}
