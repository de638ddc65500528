/*
 * Replacement of the numbers/SMS service client, which cannot be had here: the answer to
 * VirtualSms.getSms.
 */
package com.awsmapi;

import java.util.List;

public interface SmsResultCallbacks {
    void onResults(List<Sms> smsList);

    void onFailed(int errorCode);
}
