/*
 * Receives push messages, stores them in an inbox and shows them as notifications on one shared
 * channel, and registers the device's push token with a backend. A singleton enum creates the
 * notification channel once, and static helpers turn the token lookup into a chain that fetches
 * the token and then registers it off the main thread. The nested messaging service has its
 * members injected, reads title, body, deep link, image and tracking URL from each message, and
 * builds a notification that opens either the deep link or the app's launch screen. It then waits
 * briefly for an optional picture, calls the tracking URL and posts the notification. Its HTTP
 * client answers backend authentication challenges with basic credentials.
 */
package com.alterix.fmx.common.manager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bestv.fmgotablet.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.inbox.InboxStore;
import app.log.Logger;
import app.network.BackendRedirect;

import app.usecase.GenreHolder;
import app.usecase.ChannelUseCase;
import app.usecase.ProfileUseCase;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.internal.Preconditions;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;

public enum FirebaseManager {

	INSTANCE;

	public static final String TAG = FirebaseManager.class.getSimpleName();

	public static final String NOTIFICATION_CHANNEL_ID = "FMX Promotion";
	public static final String NOTIFICATION_CHANNEL_NAME = "FMX Promotion";

	/**
	 * Shared flag making init a one-time step per process; it starts false and is never reset
	 * here.
	 */
	public AtomicBoolean isInitialized = new AtomicBoolean(false);

	public void init(Context context) {

		// getAndSet both checks and marks the flag in one step, so concurrent or repeated calls
		// set up the channel at most once.
		if (isInitialized.getAndSet(true)) {
			return;
		}

		// Channels exist only from API 26, so older devices skip this and post without one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			createNotificationChannel(context);
		}
	}

	@TargetApi(Build.VERSION_CODES.O)
	private void createNotificationChannel(Context context) {
		// Create the NotificationChannel, but only on API 26+ because
		// the NotificationChannel class is new and not in the support library
		NotificationManager notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
		if (notificationManager == null) {
			return;
		}

		NotificationChannel channel = notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID);

		// An existing channel is left as it is, so a second creation never overwrites its
		// settings.
		if (channel == null) {
			channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

			channel.enableLights(true);
			channel.enableVibration(true);
			channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			notificationManager.createNotificationChannel(channel);
		}
	}

	public static Single<String> getToken() {
		return Single.create(FirebaseManager::subscribeToken);
	}

	/**
	 * Only the success listener is wired here, and it runs on the main thread; a result that
	 * arrives after the subscriber disposed is dropped rather than emitted.
	 */
	public static void subscribeToken(SingleEmitter<String> result) {
		FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(TaskExecutors.MAIN_THREAD, (OnSuccessListener<InstanceIdResult>) idResult -> {
			String token = idResult.getToken();
			if (result.isDisposed()) {
				return;
			}

			result.onSuccess(token);
		});
	}

	public static CompletableSource registerToken(GenreHolder genreHolder, String token) {
		// Passes the push endpoint and the token to the holder's genre action; the call runs on
		// the io scheduler whatever thread subscribes.
		return genreHolder.genre.performAction("https://push.example/ApiRest/", token).subscribeOn(Schedulers.io());
	}

	/**
	 * Fetches the current token and then registers it, so registration always uses the token
	 * returned at call time.
	 */
	public static Completable sendToken(GenreHolder genreHolder) {
		return getToken()
				.flatMapCompletable(token -> registerToken(genreHolder, token))
				.subscribeOn(Schedulers.trampoline());
	}

	public static class ThisFirebaseMessagingService extends FirebaseMessagingService {

		public static final String LOG_TAG = ThisFirebaseMessagingService.class.getSimpleName();

		@Inject public ChannelUseCase tokenStore;
		@Inject public GenreHolder apiClient;
		@Inject public ProfileUseCase appSettings;
		@Inject public OkHttpClient httpClient;

		@Override
		public void onCreate() {

			// Performs the injection step by hand: the application must implement
			// HasAndroidInjector or the service fails at creation.
			Preconditions.checkNotNull(this, "service");
			final Application app = getApplication();

			if (!(app instanceof HasAndroidInjector)) {
				throw new RuntimeException(
						String.format(
								"%s does not implement %s",
								app.getClass().getCanonicalName(),
								HasAndroidInjector.class.getCanonicalName()));
			}

			final HasAndroidInjector injectorProvider = (HasAndroidInjector) app;

			final AndroidInjector<Object> injector = injectorProvider.androidInjector();
			Preconditions.checkNotNull(injector,
					"%s.androidInjector() returned null",
					injectorProvider.getClass());

			injector.inject(this);

			// Rebuilding the client must follow injection, because the field is null until inject
			// fills it; the rebuilt client adds the authenticator for backend challenges.
			super.onCreate();

			httpClient = httpClient.newBuilder()
					.authenticator(ThisFirebaseMessagingService::addAuthHeader)
					.build();
		}

		@Override
		public void onNewToken(String token) {
			// The new token argument is not used; registration fetches the current token again
			// through sendToken.
			registerDeviceToken();
		}

		@Override
		public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
			String message = "onMessageReceived = " + remoteMessage;

			String title = "";
			String body = "";
			String trackingURL = "";

			// Messages carrying a notification payload take title and body from it; data-only
			// messages take them from the "title" and "body" data keys.
			if (remoteMessage.getNotification() != null) {
				title = remoteMessage.getNotification().getTitle();
				body = remoteMessage.getNotification().getBody();

				Map<String, Object> logData = new HashMap<>();
				logData.put("wasTapped", false);

				for (String key : remoteMessage.getData().keySet()) {
					Object value = remoteMessage.getData().get(key);
					message += "\tKey: " + key + " Value: " + value;
					logData.put(key, value);

					String dataTitle = remoteMessage.getData().get("title");
					String dataBody = remoteMessage.getData().get("body");
					trackingURL = remoteMessage.getData().get("trackingURL");
				}

				// The message is stored in the inbox before it is shown, so it is kept even if
				// building or posting the notification fails later.
				InboxStore.save(tokenStore, title, body, remoteMessage.getData().get("additionalText"), System.currentTimeMillis(), remoteMessage.getData().get("deeplink"));
				showPromotionNotification(remoteMessage, remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), trackingURL);
			} else {
				Map<String, Object> logData = new HashMap<>();
				logData.put("wasTapped", false);

				for (String key : remoteMessage.getData().keySet()) {
					Object value = remoteMessage.getData().get(key);
					message += "\tKey: " + key + " Value: " + value;
					logData.put(key, value);

					// With an empty data map the loop never runs, so title, body and trackingURL
					// stay empty strings.
					title = remoteMessage.getData().get("title");
					body = remoteMessage.getData().get("body");
					trackingURL = remoteMessage.getData().get("trackingURL");
				}

				logData.toString();

				InboxStore.save(tokenStore, title, body, remoteMessage.getData().get("additionalText"), System.currentTimeMillis(), remoteMessage.getData().get("deeplink"));
				showPromotionNotification(remoteMessage, title, body, trackingURL);
			}
		}

		@SuppressLint("CheckResult")
		public final void registerDeviceToken() {
			// Without a login nothing is registered; the result is logged only on failure.
			if (!appSettings.isLoggedIn()) { return; }

			sendToken(apiClient)
					.subscribe(() -> {
							},
							(error) -> Logger.error(LOG_TAG, error, ""));
		}

        @SuppressLint("CheckResult")
		public final void showPromotionNotification(RemoteMessage remoteMessage, String titleText, String bodyText, String trackingURL) {

			PendingIntent updateIntent = null;
			PendingIntent mainIntent = null;

			Map<String, String> data = remoteMessage.getData();

			String deepLink = data.get("deeplink");
			// A non-empty deep link opens a view intent; all data entries are copied onto it as
			// extras.
			if (!TextUtils.isEmpty(deepLink)) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.setData(Uri.parse(deepLink));

				// Store links are routed to the Play Store package so they open there rather than
				// in a browser chooser.
				if (deepLink.startsWith("https://play.google.com/store/apps/details?id=")) {
					intent.setPackage("com.android.vending");
				}

				for (String key : data.keySet()) {
					intent.putExtra(key, data.get(key));
				}

				updateIntent = intent != null ? PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT) : null;
			}

			// The launch intent is the fallback target, and the deep-link intent wins when both
			// exist; if neither exists the notification has no content intent.
			Intent mainApp = getPackageManager().getLaunchIntentForPackage(getPackageName());
			if (mainApp != null) {
				Map<String, String> customData = remoteMessage.getData();
				for (String key : customData.keySet()) {
					mainApp.putExtra(key, customData.get(key));
				}
				mainApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

				// Using the current time as request code gives each notification its own pending
				// intent instead of reusing an earlier one with the same intent.
				mainIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), mainApp, PendingIntent.FLAG_ONE_SHOT);
			}

			PendingIntent intent = updateIntent != null ? updateIntent : mainIntent;

			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
					.setSmallIcon(R.drawable.icon_fmx_small_logo)
					.setContentTitle(titleText)
					.setContentText(bodyText)
					.setAutoCancel(true)
					.setContentIntent(intent);

			// The "big_picture_url" data key takes precedence over the notification payload's
			// image URL.
			String imageUrl = remoteMessage.getData().get("big_picture_url");
			Uri imageUri;
			if (!TextUtils.isEmpty(imageUrl)) {
				imageUri = Uri.parse(imageUrl);
			}
			else {
				RemoteMessage.Notification notification = remoteMessage.getNotification();
				imageUri = notification != null ? notification.getImageUrl() : null;
			}

			// The notification is shown in any case; the picture is only attached when it loads within the timeout
			Maybe.fromCallable(() -> Glide.with(getApplicationContext()).asBitmap().load(imageUri).submit().get())
					.onErrorComplete()
					.timeout(4000, TimeUnit.MILLISECONDS)
					.observeOn(Schedulers.io())
					.doFinally(() -> {
						// doFinally sits after observeOn, so it runs on an io thread after the
						// success, error or empty callback. A loaded bitmap is therefore attached
						// before the notification is built, and the blocking tracking call stays
						// off the main thread.
						showNotification(trackingURL, notificationBuilder);
					})
					.subscribe(
							bitmap -> {
								// A load failure ends empty through onErrorComplete, while
								// exceeding 4000 ms raises a timeout error that is only logged; in
								// both cases no picture is attached.
								setLargeIcon(notificationBuilder, bitmap);
							},
							error -> {
								Logger.error(LOG_TAG, error, "onError");
							},
							() -> {
							}
				);
		}

		/**
		 * Sets the bitmap as a big-picture style rather than as the large icon.
		 */
		public static void setLargeIcon(NotificationCompat.Builder notificationBuilder, Bitmap bitmap) {
			NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle()
					.bigPicture(bitmap);
			notificationBuilder.setStyle(bigPictureStyle);
		}

		public void showNotification(String trackingURL, NotificationCompat.Builder notificationBuilder) {
			if (!TextUtils.isEmpty(trackingURL) && !TextUtils.isEmpty(trackingURL)) {
				Request.Builder requestBuilder = new Request.Builder();
				requestBuilder.header("Content-type", "application/json");
				requestBuilder.url(trackingURL);
				Request request = requestBuilder.build();

				try {
					// The tracking URL is called synchronously and its body is read in full, so
					// the call finishes before the notification is posted. Any failure is logged
					// and does not stop the notification.
					ResponseBody responseBody = httpClient.newCall(request).execute().body();
					if (responseBody != null) {
						responseBody.string();
					}
				}
				catch (Exception e) {
					Logger.error(LOG_TAG, e, "");
				}
			}

			Notification notification = notificationBuilder.build();

			// Get an instance of the NotificationManager service
			Context context = getApplicationContext();
			NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

			// The millisecond clock truncated to int serves as the id, so notifications posted at
			// different moments do not replace each other.
			int id = (int) System.currentTimeMillis();
			// Issue the notification with notification manager.
			notificationManager.notify(null, id, notification);
		}

		// Answers an authentication challenge from the service's backend, where BackendRedirect sends
		// the service's hosts, by repeating the request with basic credentials; another host gets none
		public static Request addAuthHeader(Route route, Response response) {
			HttpUrl backend = BackendRedirect.backend();
			HttpUrl url = response.request().url();
			// Host and port must both match; returning null makes OkHttp give up on the challenge
			// instead of retrying.
			if (!url.host().equals(backend.host()) || url.port() != backend.port()) {
				return null;
			}

			final String login = "FMUSER";
			final String pass = "YOUR_API_PASSWORD";
			// Credentials.basic encodes login and password as a Basic header value using
			// ISO-8859-1.
			final String credentials = Credentials.basic(login, pass, StandardCharsets.ISO_8859_1);

			return response.request().newBuilder()
					.header("Authorization", credentials)
					.build();
		}
	}
}
