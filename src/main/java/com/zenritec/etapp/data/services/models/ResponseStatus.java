/*
 * Holds an error status carried by a Retrofit response. It is built either from the error field of
 * a successful body or by parsing the raw error body as JSON for its code and message keys.
 */
package com.zenritec.etapp.data.services.models;

import androidx.annotation.Nullable;

import com.zenritec.etapp.core.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ResponseStatus {


    public int code = -1;
    public int id;
    public String title;
    public String source;
    public String detail;


    /**
     * Returns null when the response or its body is null. In that case the caught
     * NullPointerException is wrapped and handed to Logger.log instead of being thrown. The result
     * can also be null when the body has no error set.
     */
    public static ResponseStatus getFromResponse(@Nullable Response response){
        ResponseStatus status = null;
        try {
            status = ((ServiceResponse)response.body()).error;

        }catch (NullPointerException e){
            Logger.log(ResponseStatus.class.getName(),"Unparcelable Error "+response,new Exception("Unparcelable response error status "+e.getLocalizedMessage()));
        }
        return  status;
    }

    /**
     * Returns a fresh status whose code stays -1 and detail stays null for any key that is absent,
     * and for both when parsing or reading fails. For example, {"message":"x"} gives code -1 and
     * detail x.
     */
    public static ResponseStatus getFromErrorResponse(@Nullable Response response){
        ResponseStatus status = new ResponseStatus();
        try {
            JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
            if(jObjError.has("code")){
                status.code = jObjError.getInt("code");
            }
            if(jObjError.has("message")){
               status.detail = jObjError.getString("message");
            }
        } catch (JSONException | IOException jsonException) {
            jsonException.printStackTrace();
        }
        return status;
    }
}
