/*
 * Replacement of the numbers/SMS service client, which cannot be had here: the answer to
 * VirtualSms.getNumbers.
 */
package com.awsmapi;

import java.util.List;

public interface ResultCallbacks {
    void onResults(List<Numbers> numbers);

    void onFailed(int errorCode);
}
