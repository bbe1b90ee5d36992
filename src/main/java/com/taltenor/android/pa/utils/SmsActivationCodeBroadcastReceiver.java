/*
 * Listens for incoming SMS broadcasts and decodes each PDU into a message. It pulls a four-digit
 * code from each message body and rebroadcasts any code found as a registerBySms intent with an
 * activationCode extra, limited to this app's package.
 */
package com.taltenor.android.pa.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

public class SmsActivationCodeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //---get the SMS message passed in---
        Bundle bundle = null;
        String activationCode = "";
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            bundle = intent.getExtras();
            SmsMessage[] msgs = null;
            String msg_from = "";
            if (bundle != null) {
                //---retrieve the SMS message received---
                try {
                    // Any exception here, such as a missing pdus extra or a bad PDU, ends handling
                    // of this broadcast silently and skips the remaining PDUs.
                    Object[] pdus = (Object[]) bundle.get("pdus");
                    int pdusLength = pdus.length;
                    msgs = new SmsMessage[pdusLength];
                    // Each PDU is parsed on its own, so a body split over several PDUs is checked
                    // part by part, and each part holding a code sends its own broadcast.
                    for (int i = 0; i < pdusLength; i++) {
                        msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                        msg_from = msgs[i].getOriginatingAddress();
                        String msgBody = msgs[i].getMessageBody();

                        Log.d("Tagic", "SMS received");

                        if (msgBody != null && !msgBody.equalsIgnoreCase("")) {
                            activationCode = parseActivationCodeFromMessageBody(msgBody);
                            if (activationCode != null && !activationCode.equalsIgnoreCase("")) {

                                Intent intentS = new Intent("registerBySms");
                                // Setting the package keeps the broadcast inside this app.
                                intentS.setPackage(context.getPackageName());
                                intentS.putExtra("activationCode", activationCode);
                                context.sendBroadcast(intentS);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Method parse activation code from SMS message body
     * @param messageBody
     * @return activationCode
     */
    private String parseActivationCodeFromMessageBody (String messageBody)
    {
        // Keeps every digit in the body and accepts them only if there are exactly four: "Code:
        // 1234" gives 1234, while "Code 1234 valid 10 min" gives 123410 and so the empty string.
        String activationCode = "";

        if (messageBody.matches(".*\\d+.*")){
            String onlyNumbersInActivationCode = messageBody.replaceAll("[^0-9]", "");
            if (onlyNumbersInActivationCode != null && !onlyNumbersInActivationCode.equalsIgnoreCase ("")) {
                if (onlyNumbersInActivationCode.length()==4) {
                    activationCode = onlyNumbersInActivationCode;
                }
            }

        }
        return activationCode;
    }
}
