/*
 * Drives the print options views inside the page given to bindView. bindView must come before any
 * other call, because every view field is set there. setPrintOptions loads a printer's defaults
 * together with its finishing flag. While finishing is off, the two-sided box refuses to stay
 * ticked and tells the listener. The listener also hears when printing may be enabled, and
 * getSelectedPrintOptions and isForcePrint read the user's choices back.
 */
package com.pelrinex.android.view.options;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelrinex.good.android.R;
import com.pelrinex.print.models.PrintOptions;
import com.pelrinex.print.models.PrintOptionsResponse;

/**
 * The print options sheet of the print page: copies, colour, two-sided, and force print for Wi-Fi
 * printers.
 */
public class PrinterPickerHelper {

    public interface PrinterPickerListener {
        void setPrintEnabled(boolean enabled);

        void onFinishingOptionsUnavailable();
    }

    private final Activity activity;
    private final PrinterPickerListener listener;
    private View sheet;
    private EditText copiesField;
    private CheckBox colorCheckBox;
    private CheckBox duplexCheckBox;
    private CheckBox forcePrintCheckBox;
    /**
     * Kept apart from the view so onConfigurationChanged can restore it.
     */
    private boolean sheetVisible;
    private boolean finishingEnabled;

    public PrinterPickerHelper(Activity activity, PrinterPickerListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void bindView(View root) {
        sheet = root.findViewById(R.id.optionsSheet);
        copiesField = root.findViewById(R.id.copiesField);
        colorCheckBox = root.findViewById(R.id.colorCheckBox);
        duplexCheckBox = root.findViewById(R.id.duplexCheckBox);
        forcePrintCheckBox = root.findViewById(R.id.forcePrintCheckBox);
        // A freshly bound view starts with the sheet recorded as hidden.
        sheetVisible = false;
        // two-sided is finishing: it is undone where the printer has finishing off
        duplexCheckBox.setOnCheckedChangeListener((button, checked) -> {
            if (checked && !finishingEnabled) {
                // Unticking calls this listener again with checked false, which does nothing, so
                // there is no loop.
                button.setChecked(false);
                listener.onFinishingOptionsUnavailable();
            }
        });
    }

    public boolean isSheetVisible() {
        return sheetVisible;
    }

    /**
     * Shows or hides the sheet; print is enabled only on a visible sheet that is ready.
     */
    public void setSheetVisible(boolean visible, boolean ready) {
        sheetVisible = visible;
        sheet.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            // Only showing fades in; hiding is immediate.
            sheet.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in));
        }
        listener.setPrintEnabled(visible && ready);
    }

    public void setPrintOptions(PrintOptionsResponse response) {
        // Set before the boxes are filled, so the duplex tick below never triggers
        // onFinishingOptionsUnavailable.
        finishingEnabled = response.isFinishingEnabled();
        PrintOptions options = response.getPrintOptions();
        copiesField.setText(String.valueOf(options.getCopies()));
        colorCheckBox.setChecked(options.isColor());
        duplexCheckBox.setChecked(options.isDuplex() && finishingEnabled);
        // Print is enabled once options arrive, whether or not the sheet is shown.
        listener.setPrintEnabled(true);
    }

    public PrintOptions getDefaultPrintOptions() {
        // One copy, monochrome, one-sided, in the same argument order as getSelectedPrintOptions.
        return new PrintOptions(1, false, false);
    }

    public PrintOptions getSelectedPrintOptions() {
        int copies;
        try {
            // Below one becomes one. Text that is not an int, such as "", "abc" or the overflowing
            // "99999999999", also gives one. For example, "3" gives 3 and "0" gives 1.
            copies = Math.max(1, Integer.parseInt(copiesField.getText().toString()));
        } catch (NumberFormatException e) {
            copies = 1;
        }
        return new PrintOptions(copies, colorCheckBox.isChecked(), duplexCheckBox.isChecked());
    }

    public boolean isForcePrint() {
        // A box ticked for a Wi-Fi printer stops counting once setWifiPrinter(false) hides it.
        return forcePrintCheckBox.getVisibility() == View.VISIBLE && forcePrintCheckBox.isChecked();
    }

    public void setWifiPrinter(boolean wifiPrinter) {
        forcePrintCheckBox.setVisibility(wifiPrinter ? View.VISIBLE : View.GONE);
    }

    /**
     * The views are kept across the change; the sheet shows as it did before.
     */
    public void onConfigurationChanged() {
        sheet.setVisibility(sheetVisible ? View.VISIBLE : View.GONE);
    }
}
