/*
 * Replacement of the numbers/SMS service client, which cannot be had here. The service is a JSON
 * file named by the system property virtualsms.data, read afresh on every call:
 * [{"id": "1", "number": "+44 7700 900123", "country": "United Kingdom",
 *   "messages": [{"from": "Bank", "sms": "Your code is 4821", "time": "10:42"}]}, ...]
 * Each call answers through its callback before it returns.
 */
package com.awsmapi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class VirtualSms {

    public static final int INITIALIZATION_FAILED = 1;
    public static final int OBJECT_NOT_FOUND = 2;
    public static final int INVALID_ID = 3;
    public static final int SERVER_ERROR = 4;

    private static final String DATA_PROPERTY = "virtualsms.data";

    /** Every number in the data file, in file order. */
    public static void getNumbers(ResultCallbacks callbacks) {
        List<Numbers> numbers = new ArrayList<>();
        try {
            JSONArray data = readData();
            if (data == null) {
                callbacks.onFailed(INITIALIZATION_FAILED);
                return;
            }
            for (int i = 0; i < data.length(); i++) {
                JSONObject entry = data.getJSONObject(i);
                numbers.add(new Numbers(entry.getString("id"), entry.getString("number"),
                        entry.getString("country")));
            }
        } catch (IOException | JSONException e) {
            callbacks.onFailed(SERVER_ERROR);
            return;
        }
        callbacks.onResults(numbers);
    }

    /** The messages of the number with this id, in file order. */
    public static void getSms(String id, SmsResultCallbacks callbacks) {
        if (id == null || id.isEmpty()) {
            callbacks.onFailed(INVALID_ID);
            return;
        }
        List<Sms> smsList = null;
        try {
            JSONArray data = readData();
            if (data == null) {
                callbacks.onFailed(INITIALIZATION_FAILED);
                return;
            }
            for (int i = 0; i < data.length() && smsList == null; i++) {
                JSONObject entry = data.getJSONObject(i);
                if (!id.equals(entry.getString("id"))) {
                    continue;
                }
                smsList = new ArrayList<>();
                JSONArray messages = entry.optJSONArray("messages");
                for (int j = 0; messages != null && j < messages.length(); j++) {
                    JSONObject message = messages.getJSONObject(j);
                    smsList.add(new Sms(message.getString("from"), message.getString("sms"),
                            message.getString("time")));
                }
            }
        } catch (IOException | JSONException e) {
            callbacks.onFailed(SERVER_ERROR);
            return;
        }
        if (smsList == null) {
            callbacks.onFailed(OBJECT_NOT_FOUND);
        } else {
            callbacks.onResults(smsList);
        }
    }

    /** Null when no data file is set. */
    private static JSONArray readData() throws IOException, JSONException {
        String path = System.getProperty(DATA_PROPERTY);
        if (path == null) {
            return null;
        }
        return new JSONArray(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }
}
