/*
 * Retrofit description of every request the app makes. RetrofitClient binds it to the backend's or
 * Google's base URL, and each path is resolved against that base. Only getCategories targets the
 * backend; the place and geocode paths belong to Google's Maps web services.
 */
package cc.com.talrato.WebHelper;

import cc.com.talrato.ModelClass.ResponseModel;
import cc.com.talrato.ModelClass.getMapDetailResultModel;
import cc.com.talrato.ModelClass.listGooglePlace;
import cc.com.talrato.ModelClass.placeNameModel;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface ApiService {

    @GET("categories")
    Call<ResponseModel> getCategories();

    @GET("place/details/json")
    Call<getMapDetailResultModel> getPlaceDetails(@Query("placeid") String placeId, @Query("key") String key);

    @GET("geocode/json")
    Call<placeNameModel> getPlaceName(@Query("address") String name);

    /**
     * For example, ("52.52,13.405", "5000", "museum", key) requests place/nearbysearch/json with
     * location, radius, type and key as query parameters.
     */
    @GET("place/nearbysearch/json")
    Call<listGooglePlace> getNearbyPlaces(@Query("location") String location, @Query("radius") String radius,
                                          @Query("type") String type, @Query("key") String key);

    @GET("place/textsearch/json")
    Call<listGooglePlace> getTextSearchPlaces(@Query("query") String query, @Query("location") String location,
                                              @Query("radius") String radius, @Query("key") String key);
}
