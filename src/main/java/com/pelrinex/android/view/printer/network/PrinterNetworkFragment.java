/*
 * Lists the server's printers and builds a printer from text typed into the code field. The list
 * is loaded on a worker thread through UploadLogger and shown through the fragment's main-thread
 * handler. Either way, the chosen printer goes to PrintActivity.onPrinterPicked, so the fragment
 * works only inside PrintActivity.
 */
package com.pelrinex.android.view.printer.network;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.pelrinex.android.base.BaseFragment;
import com.pelrinex.android.view.home.PrintActivity;
import com.pelrinex.good.android.R;
import com.pelrinex.print.models.ConnectionType;
import com.pelrinex.print.models.Printer;
import com.pelrinex.print.network.UploadLogger;
import com.pelrinex.print.util.DialogUtils;
import com.pelrinex.print.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The printer page: the server's printers, and a field for a printer code (QR code printer) or a
 * Wi-Fi printer's address.
 */
public class PrinterNetworkFragment extends BaseFragment {
    /**
     * Four dot-separated groups of one to three digits, with an optional port. The digits are not
     * checked against 0 to 255.
     */
    private static final Pattern ADDRESS = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}(:\\d+)?");
    /**
     * Kept in step with adapter: the row at a list position is the printer at the same index.
     */
    private final List<Printer> printers = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_printer_network, container, false);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        ListView list = root.findViewById(R.id.printerList);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> pick(printers.get(position)));
        EditText codeField = root.findViewById(R.id.printerCodeField);
        root.findViewById(R.id.addPrinterButton).setOnClickListener(view -> addPrinter(codeField.getText().toString().trim()));
        loadPrinters();
        return root;
    }

    private void loadPrinters() {
        new Thread(() -> {
            try {
                List<Printer> loaded = UploadLogger.getInstance().getPrinters();
                // Posted to the main thread, since the list views may be changed only there.
                getHandler().post(() -> showPrinters(loaded));
            } catch (Exception e) {
                Logger2.log(Log.ERROR, "PrinterNetworkFragment", "loading printers failed", e);
                getHandler().post(() -> DialogUtils.showMessage(getView(), e.getMessage()));
            }
        }).start();
    }

    private void showPrinters(List<Printer> loaded) {
        // The fragment may have been left, or its view destroyed, while loading. In that case the
        // result is dropped.
        if (!canUpdateUi()) {
            return;
        }
        printers.clear();
        printers.addAll(loaded);
        adapter.clear();
        for (Printer printer : loaded) {
            adapter.add(printer.getDisplayName());
        }
    }

    /**
     * An address such as 192.0.2.7 or 192.0.2.7:631 is a Wi-Fi printer; anything else a printer code.
     */
    private void addPrinter(String code) {
        // Blank input does nothing, since the field text was trimmed.
        if (code.isEmpty()) {
            return;
        }
        Printer printer;
        if (ADDRESS.matcher(code).matches()) {
            String address = code.contains(":") ? code : code + ":631";
            printer = new Printer(code, ConnectionType.WIFI);
            printer.setIpAddress(address);
            printer.setSupportedPrinterUri("ipp://" + address + "/ipp/print");
        } else {
            // Anything not shaped like an address, such as PRN-42, is taken as the printer code
            // itself.
            printer = new Printer(code, ConnectionType.QR_CODE);
            printer.setQrCode(code);
        }
        pick(printer);
    }

    private void pick(Printer printer) {
        ((PrintActivity) getActivity()).onPrinterPicked(printer);
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_select_printer);
    }

    @Override
    public boolean isBackHandled() {
        return false;
    }

    @Override
    public boolean isMenuShown() {
        return false;
    }
}
