/*
 * Stores which print target kinds the user may use, one Permission per kind, as a Realm object
 * that Gson can also fill from keys such as home_printers and fax. Every public getter and setter
 * goes through the matching realmGet$ or realmSet$ method instead of the field. When Realm
 * supplies a proxy subclass that overrides those methods, reads and writes reach the stored
 * record. On a plain instance they use the fields declared here. The constructor binds a proxy to
 * its Realm context before any accessor runs.
 */
package com.pelrinex.print.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_pelrinex_print_models_PrintTargetPermissionsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class PrintTargetPermissions extends RealmObject
        implements com_pelrinex_print_models_PrintTargetPermissionsRealmProxyInterface {

    /**
     * The JSON key differs from the field name for all ten permissions. For example, scan_qrcode
     * fills scanQrCodePermission and airprint fills airPrintPermission.
     */
    @SerializedName("home_printers")
    @Expose
    private Permission homePrintersPermission;
    @SerializedName("enterprise_printers")
    @Expose
    private Permission enterprisePrintersPermission;
    @SerializedName("partner_printers")
    @Expose
    private Permission partnerPrintersPermission;

    @SerializedName("airprint")
    @Expose
    private Permission airPrintPermission;

    @SerializedName("fax")
    @Expose
    private Permission faxPermission;

    @SerializedName("uq")
    @Expose
    private Permission uqPermission;

    @SerializedName("mru")
    @Expose
    private Permission mruPermission;

    @SerializedName("scan_qrcode")
    @Expose
    private Permission scanQrCodePermission;

    @SerializedName("recent_printers")
    @Expose
    private Permission recentPrintersPermission;

    @SerializedName("email")
    @Expose
    private Permission emailPermission;

    /**
     * The instanceof check is true only for a subclass that implements RealmObjectProxy, so a
     * plain new PrintTargetPermissions() skips the call. A proxy has its object context injected
     * here, before any getter or setter can use it.
     */
    public PrintTargetPermissions() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * @return The homePrintersPermission
     */
    public Permission getHomePrintersPermission() {
        // Reading through realmGet$ instead of returning the field is what lets a managed proxy
        // return the stored value. Every getter below does the same.
        return realmGet$homePrintersPermission();
    }

    /**
     * @param homePrintersPermission The home_printers permission
     */
    public void setHomePrintersPermission(Permission homePrintersPermission) {
        // Writing through realmSet$ sends the value to the record when the object is a managed
        // proxy, and Realm accepts such writes only inside a write transaction.
        realmSet$homePrintersPermission(homePrintersPermission);
    }

    /**
     * @return The enterprisePrintersPermission
     */
    public Permission getEnterprisePrintersPermission() {
        return realmGet$enterprisePrintersPermission();
    }

    /**
     * @param enterprisePrintersPermission The enterprise_printers permission
     */
    public void setEnterprisePrintersPermission(Permission enterprisePrintersPermission) {
        realmSet$enterprisePrintersPermission(enterprisePrintersPermission);
    }

    /**
     * @return The partnerPrintersPermission
     */
    public Permission getPartnerPrintersPermission() {
        return realmGet$partnerPrintersPermission();
    }

    /**
     * @param partnerPrintersPermission The partner_printers permission
     */
    public void setPartnerPrintersPermission(Permission partnerPrintersPermission) {
        realmSet$partnerPrintersPermission(partnerPrintersPermission);
    }

    /**
     * @return The airPrintPermission
     */
    public Permission getAirPrintPermission() {
        return realmGet$airPrintPermission();
    }

    /**
     * @param airPrintPermission The airprint permission
     */
    public void setAirPrintPermission(Permission airPrintPermission) {
        realmSet$airPrintPermission(airPrintPermission);
    }

    /**
     * @return The faxPermission
     */
    public Permission getFaxPermission() {
        // Like the other permissions, this can be null when its key was absent from the JSON and
        // no setter was called.
        return realmGet$faxPermission();
    }

    /**
     * @param fax The fax Permission
     */
    public void setFaxPermission(Permission fax) {
        realmSet$faxPermission(fax);
    }

    /**
     * @return The uqPermission
     */
    public Permission getUqPermission() {
        return realmGet$uqPermission();
    }

    /**
     * @param uq The uq Permission
     */
    public void setUqPermission(Permission uq) {
        realmSet$uqPermission(uq);
    }

    /**
     * @return The mruPermission
     */
    public Permission getMruPermission() {
        return realmGet$mruPermission();
    }

    /**
     * @param mruPermission The mru Permission
     */
    public void setMruPermission(Permission mruPermission) {
        realmSet$mruPermission(mruPermission);
    }

    /**
     * @return The scanQrCodePermission
     */
    public Permission getScanQrCodePermission() {
        return realmGet$scanQrCodePermission();
    }

    /**
     * @param scanQrCodePermission The scanQrCode Permission
     */
    public void setScanQrCodePermission(Permission scanQrCodePermission) {
        realmSet$scanQrCodePermission(scanQrCodePermission);
    }

    /**
     * @return The recentPrintersPermission
     */
    public Permission getRecentPrintersPermission() {
        return realmGet$recentPrintersPermission();
    }

    /**
     * @param recentPrintersPermission The recent_printers Permission
     */
    public void setRecentPrintersPermission(Permission recentPrintersPermission) {
        realmSet$recentPrintersPermission(recentPrintersPermission);
    }

    /**
     * @return The emailPermission
     */
    public Permission getEmailPermission() {
        return realmGet$emailPermission();
    }

    /**
     * @param emailPermission The email Permission
     */
    public void setEmailPermission(Permission emailPermission) {
        realmSet$emailPermission(emailPermission);
    }

    /**
     * These realmGet$ and realmSet$ bodies are the plain-field versions used on an unmanaged
     * object. They read and assign the declared fields with no checks, so null is stored exactly
     * as given.
     */
    @Override
    public Permission realmGet$airPrintPermission() {
        return airPrintPermission;
    }

    @Override
    public Permission realmGet$emailPermission() {
        return emailPermission;
    }

    @Override
    public Permission realmGet$enterprisePrintersPermission() {
        return enterprisePrintersPermission;
    }

    @Override
    public Permission realmGet$faxPermission() {
        return faxPermission;
    }

    @Override
    public Permission realmGet$homePrintersPermission() {
        return homePrintersPermission;
    }

    @Override
    public Permission realmGet$mruPermission() {
        return mruPermission;
    }

    @Override
    public Permission realmGet$partnerPrintersPermission() {
        return partnerPrintersPermission;
    }

    @Override
    public Permission realmGet$recentPrintersPermission() {
        return recentPrintersPermission;
    }

    @Override
    public Permission realmGet$scanQrCodePermission() {
        return scanQrCodePermission;
    }

    @Override
    public Permission realmGet$uqPermission() {
        return uqPermission;
    }

    @Override
    public void realmSet$airPrintPermission(Permission airPrintPermission) {
        this.airPrintPermission = airPrintPermission;
    }

    @Override
    public void realmSet$emailPermission(Permission emailPermission) {
        this.emailPermission = emailPermission;
    }

    @Override
    public void realmSet$enterprisePrintersPermission(Permission enterprisePrintersPermission) {
        this.enterprisePrintersPermission = enterprisePrintersPermission;
    }

    @Override
    public void realmSet$faxPermission(Permission faxPermission) {
        this.faxPermission = faxPermission;
    }

    @Override
    public void realmSet$homePrintersPermission(Permission homePrintersPermission) {
        this.homePrintersPermission = homePrintersPermission;
    }

    @Override
    public void realmSet$mruPermission(Permission mruPermission) {
        this.mruPermission = mruPermission;
    }

    @Override
    public void realmSet$partnerPrintersPermission(Permission partnerPrintersPermission) {
        this.partnerPrintersPermission = partnerPrintersPermission;
    }

    @Override
    public void realmSet$recentPrintersPermission(Permission recentPrintersPermission) {
        this.recentPrintersPermission = recentPrintersPermission;
    }

    @Override
    public void realmSet$scanQrCodePermission(Permission scanQrCodePermission) {
        this.scanQrCodePermission = scanQrCodePermission;
    }

    @Override
    public void realmSet$uqPermission(Permission uqPermission) {
        this.uqPermission = uqPermission;
    }
}
