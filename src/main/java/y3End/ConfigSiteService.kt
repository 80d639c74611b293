/*
 * Declares the config site's GET endpoints as a Retrofit interface; ConfigSiteClient builds the
 * implementation and runs each returned Call. Most methods take the full URL through @Url, which
 * overrides the base URL, and only the config list has a fixed relative path.
 */
package y3End

import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseConfigList
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseConstantValue
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseExternalSystemURL
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseFwUpdate
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseHelpURL
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseInitialValue
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseOneId
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseTutorial
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseVehicleImg
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseVersion

import okhttp3.ResponseBody

import retrofit2.Call

interface ConfigSiteService {
    @GET
    fun getTutorial(@Url url: String): Call<ResponseTutorial>

    @GET
    fun getInitialValue(@Url url: String): Call<ResponseInitialValue>

    /**
     * The relative path, including its fixed app query, is appended to the base URL's path, so the
     * base must end with a slash.
     */
    @GET("appConfig-config_list.json?app=digitalkey")
    fun getConfigList(): Call<ResponseConfigList>

    @GET
    fun getVersion(@Url url: String): Call<ResponseVersion>

    @GET
    fun getHelpUrl(@Url url: String): Call<ResponseHelpURL>

    /**
     * ResponseBody return types skip the Moshi converter and hand back the raw bytes.
     */
    @GET
    fun getTutorialPicture(@Url url: String): Call<ResponseBody>

    @GET
    fun getFwUpdate(@Url url: String): Call<ResponseFwUpdate>

    @GET
    @Streaming
    fun downloadZip(@Url url: String): Call<ResponseBody>

    @GET
    fun getVehicleImg(@Url url: String): Call<ResponseVehicleImg>

    @GET
    fun getOneId(@Url url: String): Call<ResponseOneId>

    @GET
    fun getConstantValue(@Url url: String): Call<ResponseConstantValue>

    @GET
    fun getExternalSystemUrl(@Url url: String): Call<ResponseExternalSystemURL>
}
