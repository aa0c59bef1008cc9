/*
 * Stores, reads and erases a single Credential in a private SharedPreferences file under a user id
 * key and a token key. All three static methods open the same file through the given Context. A
 * credential written by saveCredential is what loadCredential later rebuilds, and removeCredential
 * wipes it.
 */
package model.business;

import android.content.Context;
import android.content.SharedPreferences;

public class CredentialEditor {
	// Shared Preferences
	 private static int PRIVATE_MODE = Context.MODE_PRIVATE;
	    // Shared preferences file name
	    private static final String PREF_NAME = "BukaLapakMobile";
	     
	   
	    private static final String KEY_ID = "userid";
	    private static final String KEY_TOKEN = "token";

	    public static Credential loadCredential(Context con) {
	
	        // Shared Preferences
	        SharedPreferences pref = con.getSharedPreferences(PREF_NAME, PRIVATE_MODE);

	        String userid = pref.getString(KEY_ID, null);
	        String token = pref.getString(KEY_TOKEN, null);
	        // A missing or empty value for either key counts as no login, so the method returns
	        // null rather than a half-filled Credential.
	        if (userid ==null || userid.isEmpty() || token == null || token.isEmpty()) {
	        	return null;
	        }else {

	        	return new Credential (userid, token);
	        }
	    }
	    
	    public static void saveCredential(Credential credential, Context con) {
	        // Shared Preferences
	        SharedPreferences pref = con.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
				 
			SharedPreferences.Editor editor = pref.edit();

	        editor.putString(KEY_ID, credential.getUserid());
	        editor.putString(KEY_TOKEN, credential.getToken());
	        editor.commit();
	    }
	    
	    public static void removeCredential (Context con) {
	        // Shared Preferences
	        SharedPreferences pref = con.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
			 
			SharedPreferences.Editor editor = pref.edit();
	        // clear() drops every entry in this preference file, not only the two credential keys.
	        editor.clear();

	        editor.commit();
	    }
}
