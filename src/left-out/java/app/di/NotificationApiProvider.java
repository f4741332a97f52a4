/*
 * Supplies the NotificationApi that Providers.INSTANCE builds from the injected Retrofit. Dagger's
 * null check throws if that call yields null.
 */
package app.di;

import am.quanoza.main.data.network.api.NotificationApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;

public abstract class NotificationApiProvider implements Factory {

  public static NotificationApi provideNotificationApi(Retrofit retrofit) {

    return (NotificationApi)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.notificationApi(
                retrofit
            )
        );
  }
}
