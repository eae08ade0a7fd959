/*
 * Retrofit declaration of the REST endpoints for registration, migration, email validation, data
 * sync and asset and document create, update and delete; PmManager builds it with a Gson converter
 * and an RxJava adapter but executes the returned Calls directly. Most authenticated calls take
 * the bearer token in Authorization and the client's local data version in X-TK-Local-Data, which
 * @LocalDataVersion marks; that annotation has SOURCE retention, so it serves readers only. Two
 * endpoints pin an X-TK-Client-API header value, and rock asks for a v2 media type.
 */
package com.evvibex.api.v0;

import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.api.v0.models.remote.ChangeMasterPasswordPayload;
import com.evvibex.api.v0.models.remote.Customer;
import com.evvibex.api.v0.models.remote.Document;
import com.evvibex.api.v0.models.remote.PmValidationResponse;
import com.evvibex.api.v0.models.remote.RockRequest;
import com.evvibex.api.v0.models.remote.RockResponse;
import com.evvibex.api.v0.models.remote.UserData;
import com.evvibex.api.v0.network.CustomerRegistrationRequest;
import com.evvibex.api.v0.network.MigrationRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Basic interface to wrap our REST API.
 */
public interface TKWebService {

    /**
     * Registers a new customer.
     */
    @Headers({
            "Content-Type:application/json; charset=UTF-8",
            "X-TK-Client-API:TK-API-1.2"
    })
    @POST("/profiles")
    public Call<Void> registerCustomer(@Body final CustomerRegistrationRequest customer,
            @Header("Authorization") final String idToken);

    /**
     * Registers a new customer.
     */
    @Headers("Content-Type:application/json; charset=UTF-8")
    @POST("/customers")
    public Call<Customer> createMember(@Body final Customer customer);

    /**
     * Changes the master password for the customer.
     */
    @Headers("Content-Type:application/json; charset=UTF-8")
    @POST("/members/change_master_password")
    public Call<Void> changeMasterPassword(@Header("Authorization") final String bearerToken,
            @Body final ChangeMasterPasswordPayload payload,
            @Header("X-TK-Local-Data") @LocalDataVersion final int localDataVersion);

    /**
     * Rolls the migration payload.
     *
     * @param webMigrationConfirmation The payload defining the migration.
     * @param idTokenAsBearer          The id token as bearer.
     * @return A call definition to check the response.
     */
    @Headers({
            "Content-Type:application/json; charset=UTF-8",
            "X-TK-Client-API:TK-API-1.1"
    })
    @POST("/migrations/confirmations")
    public Call<Void> rollMigration(@Body final MigrationRequest webMigrationConfirmation,
            @Header("Authorization") final String idTokenAsBearer);

    /**
     * Validate email address.
     *
     * @param email The email address to be validated.
     * @return The status of the email address validation.
     */
    @GET("/emails/validate")
    public Call<PmValidationResponse> validateEmail(@Query("email") final String email);

    /**
     * Rock migration request.
     *
     * @param webMigrationRock The payload defining the migration.
     * @return A call definition to check the response.
     */
    @Headers("Accept: application/vnd.tk-pm-api.v2+json; charset=UTF-8")
    @POST("/migrations/rock")
    public Call<RockResponse> rock(@Body final RockRequest webMigrationRock);

    /**
     * The stored eTag in If-None-Match lets the server answer 304, which PmManager.getData reports
     * as notChanged; PmManager sends null and -1 when no customer is loaded.
     */
    @GET("/data")
    @Headers("Content-Type:application/json; charset=UTF-8")
    public Call<UserData> getUserData(@Header("Authorization") final String bearerToken,
            @Header("If-None-Match") final String eTag,
            @Header("X-TK-Local-Data") @LocalDataVersion final int localDataVersion);

    /**
     * The Asset body is serialized by the Gson converter, and the reply is parsed back into an
     * Asset.
     */
    @POST("/assets")
    @Headers("Content-Type:application/json; charset=UTF-8")
    public Call<Asset> createAsset(@Header("Authorization") final String bearerToken,
            @Body final Asset asset,
            @Header("X-TK-Local-Data") @LocalDataVersion final int localDataVersion);

    /**
     * The target URL comes only from assetId in the path, so it must match the asset being sent in
     * the body.
     */
    @PUT("/assets/{asset_id}")
    @Headers("Content-Type:application/json; charset=UTF-8")
    public Call<Asset> updateAssetWithID(@Header("Authorization") final String bearerToken,
            @Path("asset_id") final String assetId, @Body final Asset asset,
            @Header("X-TK-Local-Data") @LocalDataVersion final int localDataVersion);

    /**
     * The Document body is serialized by the Gson converter, and the reply is parsed back into a
     * Document.
     */
    @POST("/documents")
    @Headers("Content-Type:application/json; charset=UTF-8")
    public Call<Document> createDocument(@Header("Authorization") final String bearerToken,
            @Body final Document document,
            @Header("X-TK-Local-Data") @LocalDataVersion final int localDataVersion);

    /**
     * documentUuid fills {document_id}, so the URL target does not come from the Document body.
     */
    @PUT("/documents/{document_id}")
    @Headers("Content-Type:application/json; charset=UTF-8")
    public Call<Document> updateDocumentWithID(@Header("Authorization") final String bearerToken,
            @Path("document_id") final String documentUuid, @Body final Document document,
            @Header("X-TK-Local-Data") @LocalDataVersion final int localDataVersion);

    /**
     * The reply has no body; only the status code tells whether the delete worked.
     */
    @DELETE("/assets/{asset_id}")
    @Headers("Content-Type:application/json; charset=UTF-8")
    public Call<Void> deleteAssetWithID(@Header("Authorization") final String bearerToken,
            @Path("asset_id") final String assetUuid,
            @Header("X-TK-Local-Data") @LocalDataVersion final int localDataVersion);

    /**
     * As with asset deletion, success is visible only in the status code of the Void reply.
     */
    @DELETE("/documents/{document_id}")
    @Headers("Content-Type:application/json; charset=UTF-8")
    public Call<Void> deleteDocumentWithID(@Header("Authorization") final String bearerToken,
            @Path("document_id") final String documentUuid,
            @Header("X-TK-Local-Data") @LocalDataVersion final int localDataVersion);

    /**
     * Marks values sent in the X-TK-Local-Data header.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface LocalDataVersion {
    }

    /**
     * Interface constants are implicitly public static final;
     * PmManager.getDataForLocalCryptoNormalization sends this value in X-TK-Local-Data.
     */
    int LOCAL_DATA_VERSION_CRYPTO = 3;
}
