/*
 * Builds a Gson-backed Retrofit for one service and keeps its ApiService proxy. Only nomalBaseURL
 * selects the backend; every other value selects Google's base URL.
 */
package cc.com.talrato.WebHelper;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class RetrofitClient {

    private ApiService apiService;

    public RetrofitClient(Constants.webserviceCalling serviceType) {
        // The base URL is read here, so a later change to Constants affects only clients built
        // afterwards.
        String baseURL = serviceType == Constants.webserviceCalling.nomalBaseURL
                ? Constants.backendBaseURL : Constants.googleBaseURL;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public ApiService getApiService() {
        return apiService;
    }
}
