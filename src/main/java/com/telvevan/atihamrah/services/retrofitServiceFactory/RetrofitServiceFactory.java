/*
 * Builds Retrofit services that use Gson conversion and the error-mapping Observable adapter over
 * an OkHttp client picked by API name. The name selects one interceptor: no extra headers, JSON
 * only, or JSON plus a login token that loadLoginToken decrypts with RSA for each request. Every
 * createService call builds a new client and a new Retrofit instance, each with its own one-slot
 * response array shared with its interceptor.
 */
package com.telvevan.atihamrah.services.retrofitServiceFactory;

import android.util.Base64;

import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.fragment.login.LoginFragment;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitServiceFactory {

    /**
     * These hold the results of the latest decryptRsa call and are overwritten by each call.
     */
    private static String decrypted;
    private static byte[] decryptedBytes;
    private static Cipher cipher;

    /**
     * Uses the api name "others", which matches none of the special names, so its requests get the
     * login token and JSON headers.
     */
    public static <T> T createService(Class<T> serviceClass, String Url) {
        OkHttpClient client = buildClient("others");
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(ObservableCallAdapterFactory.create())
                .baseUrl(Url)
                .client(client)
                .build();
        return retrofit.create(serviceClass);
    }

    public static <T> T createService(Class<T> serviceClass, String Url , String api) {
        OkHttpClient client = buildClient(api);
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(ObservableCallAdapterFactory.create())
                .baseUrl(Url )
                .client(client)
                .build();
        return retrofit.create(serviceClass);
    }


    /**
     * The comparison ignores case, so "Login" and "LOGIN" both get the JSON-only client, and api
     * must not be null. Both timeouts are 7200 ms, that is 7.2 seconds.
     */
    private static OkHttpClient buildClient(String api) {
        Response[] responseHolder = {null};
        OkHttpClient client;
        // For example, "brokers" gives the header-free client, "checkversion" the JSON client and
        // "orders" the token client.
        if(api.toLowerCase().equalsIgnoreCase("brokers")) {
            client = new OkHttpClient.Builder()
                    .readTimeout(7200, TimeUnit.MILLISECONDS)
                    .connectTimeout(7200, TimeUnit.MILLISECONDS)
                    .addInterceptor(new NoHeaderInterceptor(responseHolder))
                    .build();
        } else if(!api.toLowerCase().equalsIgnoreCase("checkversion") && !api.toLowerCase().equalsIgnoreCase("login")) {
            client = new OkHttpClient.Builder()
                    .readTimeout(7200, TimeUnit.MILLISECONDS)
                    .connectTimeout(7200, TimeUnit.MILLISECONDS)
                    .addInterceptor(new AuthHeaderInterceptor(responseHolder))
                    .build();
        } else { // checkversion and login
            client = new OkHttpClient.Builder()
                    .readTimeout(7200, TimeUnit.MILLISECONDS)
                    .connectTimeout(7200, TimeUnit.MILLISECONDS)
                    .addInterceptor(new JsonHeaderInterceptor(responseHolder))
                    .build();
        }
        try {
            // When the slot holds a response, its body is read to the end and closed. A failure
            // here is printed, and the client is still returned.
            if (responseHolder[0] != null) {
                responseHolder[0].body().string();
                responseHolder[0].body().close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return client;
    }


    /**
     * Base64-decodes the stored login token and decrypts it with the PKCS#8 private key from
     * LoginFragment. If decryption throws any of the listed exceptions, the empty string is
     * returned and sent as the header value.
     */
    static String loadLoginToken() {
        String token = "";
        try {
            token = RetrofitServiceFactory.decryptRsa(Base64.decode(AppConfig.getToken_login(),Base64.DEFAULT), LoginFragment.getEncodedTokenPrivateKey());
        } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException | InvalidKeySpecException e) {
        }
        return token;
    }

    /**
     * encodedPrivateKey is read as a PKCS#8-encoded RSA private key. Cipher.getInstance("RSA") uses
     * the provider's default mode and padding. The plaintext bytes become a String using the
     * platform default charset.
     */
    public static String decryptRsa(byte[] cipherText, byte[] encodedPrivateKey)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException, InvalidKeySpecException {
        // The key bytes are parsed as a PKCS#8 RSA key, and malformed bytes raise
        // InvalidKeySpecException.
        KeyFactory factory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = factory.generatePrivate(new PKCS8EncodedKeySpec(encodedPrivateKey));

        cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // doFinal fails with BadPaddingException or IllegalBlockSizeException when the ciphertext
        // doesn't match the key and padding.
        decryptedBytes = cipher.doFinal(cipherText);
        decrypted = new String(decryptedBytes);
        return decrypted;
    }
}
