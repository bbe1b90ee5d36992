/*
 * Keeps one shared, lazily created object with the values a multi-screen credit flow reads and
 * writes: currency, credit amount, participation and prepayment values with their limits, salary
 * figures and car year. It also holds references to four flow activities. Callers store those
 * references through the setters and read shared values through the getters, so state outlives any
 * single screen. finishAndClearAll ends the flow by finishing each stored activity and dropping
 * the instance, so the next getInstance call starts again from the field defaults. It also
 * supplies fixed HTML and plain-text descriptions of two credit offers.
 */
package com.taltenor.android.pa.universal.holders;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.taltenor.android.pa.ui.activities.banks.BanksCongratsActivity;
import com.taltenor.android.pa.ui.activities.banks.CreditCalculatorActivity;
import com.taltenor.android.pa.ui.activities.banks.RegisterForCreditActivity;
import com.taltenor.android.pa.ui.activities.banks.SendBankRequestActivity;

public class BankPropertiesController {


    /**
     * The single shared object; null before the first getInstance call and again after
     * finishAndClearAll.
     */
    private static BankPropertiesController instance;

    /**
     * Creates the object on first use and returns that same object on later calls, until
     * finishAndClearAll resets the static field.
     */
    public static BankPropertiesController getInstance(){
        if (instance == null){
            instance = new BankPropertiesController();
        }
        return instance;
    }
    private BankPropertiesController(){

    }

    /**
     * Starting values for a fresh instance: currency code RSD, zero credit and participation,
     * prepayment at 48 out of a maximum of 100, and a participation maximum of 100. They come back
     * whenever finishAndClearAll discards the instance.
     */
    private String currentCurrency = "RSD";
    private double mCreditValue = 0;
    private int mParticipationValue = 0;
    private int mParticipationMax = 100;
    private int mMinParticipation = 0;
    private int mPrepaymentValue = 48;
    private int mPrepaymentMax = 100;
    private int mMinInstallment = 0;
    /**
     * Static, so unlike the instance fields it is not reset by finishAndClearAll; a value assigned
     * to it stays for the life of the process.
     */
    public static float CURRENCY = 118.2f;

    /**
     * These start at -1 rather than 0, which keeps them apart from a stored zero until a setter
     * runs.
     */
    private int mParticipationValueRsd = -1;
    private int mParticipationValueEur = -1;

    private float mMySalary = 0;
    private float mMonthBlockForSallary = 0;
    private float mMonthBlockForBanks = 0;

    private int mCarYear;

    public RegisterForCreditActivity getRegisterForCreditActivity() {
        return mRegisterForCreditActivity;
    }

    public void setRegisterForCreditActivity(RegisterForCreditActivity mRegisterForCreditActivity) {
        this.mRegisterForCreditActivity = mRegisterForCreditActivity;
    }

    /**
     * Package-private references to the flow's screens, filled through the setters;
     * finishAndClearAll finishes and nulls each one.
     */
    RegisterForCreditActivity mRegisterForCreditActivity;
    CreditCalculatorActivity mCreditCalculatorActivity;
    SendBankRequestActivity mSendBankRequestActivity;

    BanksCongratsActivity mBanksCongratsActivity;


    /**
     * Builds a Spanned from markup identical to infoSoGeRSD, parsing it again on every call.
     */
    public Spanned getInfo(){

        String html =   "<p style=\"text-align: left;\"><strong>Dinarski krediti</strong></p>\n" +
                "<ul>\n" +
                "<li style=\"text-align: left;\">\n" +
                "<p><span style=\"font-weight: 400;\"> Fiksna rata u dinarima tokom celog perioda otplate do 84 meseca</span></p>\n" +
                "<p>&nbsp;</p>\n" +
                "</li>\n" +
                "<li style=\"text-align: left;\">\n" +
                "<p><span style=\"font-weight: 400;\">Bez obaveznog uče&scaron;ća za iznose kredita do 15.000&euro;</span></p>\n" +
                "<p>&nbsp;</p>\n" +
                "</li>\n" +
                "<li style=\"text-align: left;\">\n" +
                "<p><span style=\"font-weight: 400;\">Bez ograničenja starosti vozila</span></p>\n" +
                "<p>&nbsp;</p>\n" +
                "</li>\n" +
                "<li style=\"text-align: left;\">\n" +
                "<p><span style=\"font-weight: 400;\">Bez obaveze prenosa zarade u banku</span></p>\n" +
                "<p>&nbsp;</p>\n" +
                "</li>\n" +
                "<li style=\"text-align: left;\">\n" +
                "<p><span style=\"font-weight: 400;\">Bez zaloge i KASKO osiguranja za iznose kredita do 15.000&euro;</span></p>\n" +
                "</li>\n" +
                "<li style=\"text-align: left;\"><span style=\"font-weight: 400;\">Mogućnost finansiranja kupovine od fizičkog lica</span></li>\n" +
                "</ul>";
        // The two-argument fromHtml with a mode flag exists only from API 24 (N), so older devices
        // use the one-argument form. Compact mode separates block elements such as the list items
        // with a single line break.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * Raw HTML for callers that parse it themselves; getInfo parses the same text.
     */
    public static final String infoSoGeRSD = "<p style=\"text-align: left;\"><strong>Dinarski krediti</strong></p>\n" +
            "<ul>\n" +
            "<li style=\"text-align: left;\">\n" +
            "<p><span style=\"font-weight: 400;\"> Fiksna rata u dinarima tokom celog perioda otplate do 84 meseca</span></p>\n" +
            "<p>&nbsp;</p>\n" +
            "</li>\n" +
            "<li style=\"text-align: left;\">\n" +
            "<p><span style=\"font-weight: 400;\">Bez obaveznog uče&scaron;ća za iznose kredita do 15.000&euro;</span></p>\n" +
            "<p>&nbsp;</p>\n" +
            "</li>\n" +
            "<li style=\"text-align: left;\">\n" +
            "<p><span style=\"font-weight: 400;\">Bez ograničenja starosti vozila</span></p>\n" +
            "<p>&nbsp;</p>\n" +
            "</li>\n" +
            "<li style=\"text-align: left;\">\n" +
            "<p><span style=\"font-weight: 400;\">Bez obaveze prenosa zarade u banku</span></p>\n" +
            "<p>&nbsp;</p>\n" +
            "</li>\n" +
            "<li style=\"text-align: left;\">\n" +
            "<p><span style=\"font-weight: 400;\">Bez zaloge i KASKO osiguranja za iznose kredita do 15.000&euro;</span></p>\n" +
            "</li>\n" +
            "<li style=\"text-align: left;\"><span style=\"font-weight: 400;\">Mogućnost finansiranja kupovine od fizičkog lica</span></li>\n" +
            "</ul>";

    /**
     * Seven plain strings with no markup, unlike the RSD text; the trailing comma adds no element.
     */
    public static final String[] infoSoGeEUR = new String[]{"Euro krediti",
            "Bez troškova prevremene i delimične otplate",
            "Bez troškova osiguranja korisnika kredita",
            "Bez troškova održavanja kredita",
            "Bez obaveze prenosa zarade u banku",
            "Posebni uslovi i pogodnosti za online apliciranje",
            "Fiksna Nominalna Kamatna stopa 5,5% indeksirana u EUR",};



    public double getCreditValue() {
        return mCreditValue;
    }

    public void setCreditValue(double mCreditValue) {
        this.mCreditValue = mCreditValue;
    }

    public String getCurrentCurrency() {
        return currentCurrency;
    }

    public void setCurrentCurrency(String currentCurrency) {
        this.currentCurrency = currentCurrency;
    }

    public void setParticipationValue(int mParticipationValue) {
        this.mParticipationValue = mParticipationValue;
    }

    public int getParticipationValue() {
        return mParticipationValue;
    }


    public void setPrepaymentValue(int mPrepaymentValue) {
        this.mPrepaymentValue = mPrepaymentValue;
    }

    public int getPrepaymentValue() {
        return mPrepaymentValue;
    }

    public void setPrepaymentMax(int mPrepaymentMax) {
        this.mPrepaymentMax = mPrepaymentMax;
    }

    public int getPrepaymentMax() {
        return mPrepaymentMax;
    }

    public void setParticipationMax(int mParticipationMax) {
        this.mParticipationMax = mParticipationMax;
    }

    public int getParticipationMax() {
        return mParticipationMax;
    }

    public void setMinInstallment(int mMinInstallment) {
        this.mMinInstallment = mMinInstallment;
    }

    public int getMinInstallment() {
        return mMinInstallment;
    }

    public void setMinParticipation(int mMinParticipation) {
        this.mMinParticipation = mMinParticipation;
    }

    public int getMinParticipation() {
        return mMinParticipation;
    }


    /**
     * Closes the flow in a fixed order: congrats, send request, register, calculator. Each
     * activity is finished only if it is set and not already finishing, so a screen already
     * closing is not finished twice. Every reference is nulled either way.
     */
    public void finishAndClearAll(){

        if (mBanksCongratsActivity != null &&
                !mBanksCongratsActivity.isFinishing()){
            mBanksCongratsActivity.finish();
        }
        mBanksCongratsActivity = null;

        if (mSendBankRequestActivity != null &&
                !mSendBankRequestActivity.isFinishing()){
            mSendBankRequestActivity.finish();
        }
        mSendBankRequestActivity = null;

        if (mRegisterForCreditActivity != null &&
                !mRegisterForCreditActivity.isFinishing()){
            mRegisterForCreditActivity.finish();
        }
        mRegisterForCreditActivity = null;

        if (mCreditCalculatorActivity != null &&
                !mCreditCalculatorActivity.isFinishing()){
            mCreditCalculatorActivity.finish();
        }
        mCreditCalculatorActivity = null;

        // Dropping the instance lets the held activities and values be collected. The next
        // getInstance returns a new object with default values, while any reference other code
        // still holds keeps pointing at the old one.
        instance = null;
    }


    public CreditCalculatorActivity getCreditCalculatorActivity() {
        return mCreditCalculatorActivity;
    }

    public void setCreditCalculatorActivity(CreditCalculatorActivity mCreditCalculatorActivity) {
        this.mCreditCalculatorActivity = mCreditCalculatorActivity;
    }

    public SendBankRequestActivity getSendBankRequestActivity() {
        return mSendBankRequestActivity;
    }

    public void setSendBankRequestActivity(SendBankRequestActivity mSendBankRequestActivity) {
        this.mSendBankRequestActivity = mSendBankRequestActivity;
    }

    public BanksCongratsActivity getBanksCongratsActivity() {
        return mBanksCongratsActivity;
    }

    public void setBanksCongratsActivity(BanksCongratsActivity mBanksCongratsActivity) {
        this.mBanksCongratsActivity = mBanksCongratsActivity;
    }


    public int getCaryear() {
        return mCarYear;
    }

    public void setCaryear(int mCarYear) {
        this.mCarYear = mCarYear;
    }

    public float getMySalary() {
        return mMySalary;
    }

    public void setMySalary(float mMySalary) {
        this.mMySalary = mMySalary;
    }

    public float getMonthBlockForSallary() {
        return mMonthBlockForSallary;
    }

    public void setMonthBlockForSallary(float mMonthBlockForSallary) {
        this.mMonthBlockForSallary = mMonthBlockForSallary;
    }

    public float getMonthBlockForBanks() {
        return mMonthBlockForBanks;
    }

    public void setMonthBlockForBanks(float mMonthBlockForBanks) {
        this.mMonthBlockForBanks = mMonthBlockForBanks;
    }


    /**
     * Returns -1 until setParticipationValueRsd has been called on this instance.
     */
    public int getParticipationValueRsd() {
        return mParticipationValueRsd;
    }

    public void setParticipationValueRsd(int participationValueRsd) {
        this.mParticipationValueRsd = participationValueRsd;
    }

    public int getParticipationValueEur() {
        return mParticipationValueEur;
    }

    public void setParticipationValueEur(int participationValueEur) {
        this.mParticipationValueEur = participationValueEur;
    }
}
