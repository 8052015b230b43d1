package com.obmetro.sdk.entity.response;

import com.obmetro.sdk.entity.OkError;
import com.obmetro.sdk.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the server's envelope {"code","msg","data"}: code 0 hands this response to the model's
 * notifySuccess, any other code (or a body that is not the envelope) its notifyFail. Subclasses
 * read their fields from data.
 */
public class ApiResponse {

    protected JSONObject data;

    public ApiResponse(Model model, String body) {
        int code;
        String msg;
        try {
            JSONObject json = new JSONObject(body);
            code = json.getInt("code");
            msg = json.optString("msg");
            data = json.optJSONObject("data");
            if (data == null) {
                data = new JSONObject();
            }
        } catch (JSONException e) {
            model.notifyFail(new OkError(e, "Error response: " + e.getMessage()));
            return;
        }
        if (code == 0) {
            model.notifySuccess(this);
        } else {
            model.notifyFail(new OkError(code, msg));
        }
    }

    protected String get(String key) {
        return data == null ? "" : data.optString(key);
    }
}
