/*
 * Requests the profile at users/info.json for the given credential and maps it, with the nested
 * bank name and number, into a User passed to the typed success callback; any missing field routes
 * the JSONException to onFailure.
 */
package api;

import android.content.Context;

import model.business.Credential;
import model.business.User;

import org.json.JSONException;
import org.json.JSONObject;

import restful.RESTMethod;

public class ReadUserInfo extends APITask<User> {
    public ReadUserInfo(Context con, Credential c){
        super(con, c, RESTMethod.GET, null, "users/info.json");
    }

    @Override
    protected void onSuccess(JSONObject json) {
        super.onSuccess(json);
        User result = new User();
        try{
            JSONObject user = json.getJSONObject("user");
            result.setName(user.getString("name"));
            result.setEmail(user.getString("email"));
            result.setPhone(user.getString("phone"));
            result.setAvatar(user.getString("avatar"));
            // Bank details sit in a nested bank object, so a reply without it fails the whole
            // parse.
            JSONObject bank = user.getJSONObject("bank");
            result.setBankName(bank.getString("name"));
            result.setBankNumber(bank.getString("number"));
            onSuccess(result);
        }catch (JSONException e){
            onFailure(e);
        }
    }
}
