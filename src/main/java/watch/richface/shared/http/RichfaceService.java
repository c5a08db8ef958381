/*
 * Declares the Retrofit HTTP API the app calls. One form-encoded POST sends a token. Three GETs
 * fetch a list of watch entries and crypto data, with the symbols and the currency placed in the
 * URL path.
 */
package watch.richface.shared.http;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import watch.richface.shared.crypto.service.model.CryptoData;
import watch.richface.shared.crypto.service.model.CryptoHolderData;
import watch.richface.shared.json.Watch;

public interface RichfaceService {
    @POST("/registerRotax.php")
    @FormUrlEncoded
    Call<String> postToken(@Field("token") String token);

    @GET("/json.php")
    Call<List<Watch>> getWatchfaces();

    @GET("/api/crypto/{symbol}/{currency}")
    Call<CryptoData> getCrypto(@Path("symbol") String symbol, @Path("currency") String currency);

    /**
     * Fetches data for two symbols in one request, both priced in the same currency.
     */
    @GET("/api/allcrypto/{symbol1}/{symbol2}/{currency}")
    Call<CryptoHolderData> getAllCrypto(@Path("symbol1") String symbol1, @Path("symbol2") String symbol2,
                                        @Path("currency") String currency);
}
