/*
 * Sends an edited product with a PUT to its own path, building the whole JSON body in the
 * constructor and storing it with setData. The body wraps the product fields under product and
 * adds comma-joined lists of added and removed image codes. On success the reply's product value
 * is passed on as a string.
 */
package api;

import android.content.Context;

import java.util.Set;

import model.business.Credential;
import model.business.DraftedEditedProduct;
import model.business.ProductCondition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import restful.RESTMethod;

public class UpdateProduct extends APITask<String> {

    public UpdateProduct(Context con, Credential c, DraftedEditedProduct product) {
        super(con, c, RESTMethod.PUT, null, "products/"+product.getId()+".json");

        // A JSONException while building the body goes to onFailure from the constructor, and
        // setData is then not reached.
        try{
            JSONObject productJson = new JSONObject();
            productJson.put("name",product.getName());
            productJson.put("price",product.getPrice());
            productJson.put("weight",product.getWeight());
            productJson.put("stock",product.getStock());
            productJson.put("description_bb",product.getDescription());

            // NEW maps to new true and SECONDHAND to new false; any other condition leaves the new
            // key out.
            switch (product.getCondition()){
                case NEW:
                    productJson.put("new",true);
                    break;
                case SECONDHAND:
                    productJson.put("new",false);
            }

            productJson.put("negotiable",product.isNegotiable());

            JSONObject specsJson = new JSONObject();
            for(String key : product.getSpecs().keySet()){
                Set<String> values = product.getSpecs().get(key);
                // A spec with several values becomes an array in the set's iteration order, e.g.
                // color with red and blue; a single value becomes a plain string such as size L;
                // an empty set adds no key.
                if(values.size() > 1){
                    JSONArray arr = new JSONArray();
                    for(String value : values){
                        arr.put(value);
                    }
                    specsJson.put(key, arr );
                }else{
                    for(String value : values){
                        specsJson.put(key,value);
                    }
                }
            }

            productJson.put("product_detail_attributes",specsJson);

            JSONObject data = new JSONObject();
            data.put("product",productJson);

            // Codes are joined with commas and no spaces, so a, b and c give a,b,c; an empty list
            // leaves new_images out.
            if(product.getImgCodes().size() > 0) {
                String imgIDs = "";
                imgIDs += product.getImgCodes().get(0);
                for (int ii = 1; ii < product.getImgCodes().size(); ii++) {
                    imgIDs += "," + product.getImgCodes().get(ii);
                }

                data.put("new_images", imgIDs );
            }

            // Removed codes follow the same joining rule and are likewise omitted when the list is
            // empty.
            if(product.getRemovedImageCodes().size() > 0){
                String removedImgIDs = "";
                removedImgIDs += product.getRemovedImageCodes().get(0);
                for(int ii=1;ii<product.getRemovedImageCodes().size();ii++){
                    removedImgIDs += ","+product.getRemovedImageCodes().get(ii);
                }

                data.put("removed_images",removedImgIDs);
            }

            this.setData(data);
        }catch (JSONException e){
            onFailure(e);
        }
    }

    @Override
    protected void onSuccess(JSONObject json) {
        super.onSuccess(json);
        try{
            String result = json.getString("product");
            onSuccess(result);
        }catch (JSONException e){
            onFailure(e);
        }

    }
}
