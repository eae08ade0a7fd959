package com.evvibex.autofiller.atlas;

import com.evvibex.intel.network.RestServiceComponentProvider;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Wraps the Atlas REST service and makes blocking calls. Callers must stay off the Android main
 * thread.
 */
public class AtlasManager {

	protected AtlasRestApi webService;
	protected String endPoint;
	protected String version;

	/**
	 * Default Constructor.
	 * Used to create a web service for the Atlas Rest API
	 *
	 * @param version  - Api version used in request paths
	 * @param endPoint - Server end point address
	 */
	public AtlasManager(String version, String endPoint) {
		this.endPoint = endPoint;
		this.version = version;
	}

	/**
	 * Helper method for creating a Atlas api service with a predetermined configuration.
	 *
	 * <li>A custom Gson Instance is set </li>
	 *
	 * @return new instance
	 */
	public AtlasRestApi buildWebService() {
		// Built once and then reused. Changing endPoint after the first call has no effect.
		if (webService == null) {
			// Every route starts with "/", so Retrofit resolves it from the host root. Any path
			// part of endPoint is dropped.
			Retrofit retrofit = new Retrofit.Builder().baseUrl(endPoint)
					.client(RestServiceComponentProvider.basicOkHttpClientBuilder(false)
							.readTimeout(60L, TimeUnit.SECONDS)
							.build())
					.addConverterFactory(RestServiceComponentProvider.basicGsonConverterFactory())
					.build();
			webService = retrofit.create(AtlasRestApi.class);
		}
		return webService;
	}

	/**
	 * Micro service synchronized call.
	 *
	 * @param installerPackageName - Installer package name
	 * @param packageName          - Package name
	 * @return the AtlasGetResponse
	 * @throws IOException if the request fails or is not successful
	 */
	public AtlasGetResponse requestAtlasStateForPackage(String installerPackageName,
														String packageName) throws IOException {
		AtlasRestApi api = buildWebService();
		Call<AtlasGetResponse> call = api.getAtlasInfo(version, installerPackageName, packageName);
		// Synchronous call. Network failures throw IOException straight from here.
		Response<AtlasGetResponse> response = call.execute();
		if (response.isSuccessful()) {
			// Can be null even on success, for example when the body is empty. Callers must check.
			AtlasGetResponse resp = response.body();
			call.cancel();
			return resp;
		}
		// Any non-2xx status becomes an IOException carrying the HTTP code and message.
		throw new IOException("Error on requestAtlasStateForPackage: " +
				response.code() +
				", " +
				response.message());
	}

	/**
	 * Micro service synchronized call.
	 * Sends Atlas post request.
	 *
	 * @param postRequest the request to send
	 * @throws IOException if the request fails or is not successful
	 */
	public void sendAtlasPostRequest(AtlasPostRequest postRequest) throws IOException {
		AtlasRestApi api = buildWebService();
		Call<Void> call = api.sendUserFeedback(version, postRequest);
		Response<Void> response = call.execute();
		// The reply body is ignored. Only the status decides success or failure.
		if (response.isSuccessful()) {
			call.cancel();
			return;
		}
		throw new IOException("Error on sendAtlasPostRequest: " +
				response.code() +
				", " +
				response.message());
	}

	/**
	 * This is the AtlasRestApi interface for retrofit.
	 * Api calls must be defined in this implementation
	 */
	public interface AtlasRestApi {

		@GET("/api/android/info/{version}/{installerPackageName}/{packageName}")
		Call<AtlasGetResponse> getAtlasInfo(
				@Path("version") String version,
				@Path("installerPackageName") String installerPackageName,
				@Path("packageName") String packageName
		);

		@Headers("Content-Type:application/json; charset=UTF-8")
		@POST("/api/android/info/{version}")
		Call<Void> sendUserFeedback(
				@Path("version") String version,
				@Body AtlasPostRequest postRequest
		);
	}
}
