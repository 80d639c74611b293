/*
 * Retrofit declaration of one POST call that sends notification ids with an Authorization header
 * and returns an observable response.
 */
package notification;

import com.dramevik.selrotia.iotc.model.NotificationsDTO;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Header;

import java.util.Set;

import retrofit2.Response;

import rx.Observable;

public interface NotificationApi {

    @POST("pull/v2/notification")
    Observable<Response<NotificationsDTO>> getNotifications(@Header("Authorization") String auth, @Body Set<String> ids);

}
