package cc.com.talrato.WebHelper;

public class Constants {

    /**
     * Milliseconds each screen waits before its guide overlay may show.
     */
    public static final int popupGuideCountDown = 3000;

    /**
     * Base URLs of the app's backend and of Google's web services. They are settings: a run or a
     * test points them at other servers before the first call.
     */
    public static String backendBaseURL = "http://app.example/api/";
    public static String googleBaseURL = "https://maps.googleapis.com/maps/api/";

    /**
     * The service a RetrofitClient talks to; all but nomalBaseURL are Google's.
     */
    public enum webserviceCalling {
        nomalBaseURL,
        googlePlaceDetailURL,
        googlePlaceNameSearchURL,
        googlePlaceSearchURL
    }
}
