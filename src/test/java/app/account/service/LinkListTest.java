/*
 * Builds the link-list search by hand, wiring client, Retrofit builder, XML service, repositories
 * and use case as the app's providers do, against a local backend started fresh for each test. One
 * test checks that the served list parses into Link entries, and the other that a failed fetch
 * yields an empty list.
 */
package app.account.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.content.factory.ChannelRepository;
import app.content.factory.ChannelRepositoryFactory;
import app.di.provider.AppHttpClientProvider;
import app.di.provider.DeviceApiProvider;
import app.di.provider.RetrofitCallAdapterProvider;
import app.di.provider.RetrofitSimpleXmlProvider;
import app.di.provider.SchedulerProviderFactory;
import app.di.provider.SimpleXmlConverterProvider;
import app.model.Link;
import app.network.api.UrlFetchService;
import app.push.mapper.SeasonMapper;
import app.push.mapper.SeasonMapperProvider;
import app.usecase.SchedulerProvider;
import app.usecase.SearchUseCase;

import backend.BackendServer;

import java.util.List;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class LinkListTest {

    /**
     * A new server for each test, stopped afterwards, so no test sees another's requests.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The link-list search as the app's providers join it: XML service, repositories, use case. */
    @SuppressWarnings("unchecked")
    private SearchUseCase linkSearch() {
        Application app = RuntimeEnvironment.getApplication();
        // Each Provider builds a new instance on every get(); the chain runs client, Retrofit
        // builder, service, channel repository, notification repository, use case.
        Provider<OkHttpClient> client = () -> (OkHttpClient) new AppHttpClientProvider(() -> app).get();
        Provider<Retrofit.Builder> builder = () -> (Retrofit.Builder) new RetrofitSimpleXmlProvider(client,
                () -> (RxJava2CallAdapterFactory) RetrofitCallAdapterProvider.InstanceHolder.INSTANCE.get(),
                () -> (SimpleXmlConverterFactory) SimpleXmlConverterProvider.InstanceHolder.INSTANCE.get()).get();
        Provider<UrlFetchService> service = () -> (UrlFetchService) new DeviceApiProvider(builder).get();
        Provider<ChannelRepository> channels = () -> (ChannelRepository) new ChannelRepositoryFactory(service,
                () -> (SeasonMapper) SeasonMapperProvider.Holder.INSTANCE.get()).get();
        NotificationRepositoryImpl repository = (NotificationRepositoryImpl) new NotificationRepositoryImplFactory(channels).get();
        return new SearchUseCase(repository, (SchedulerProvider) SchedulerProviderFactory.SingletonHolder.instance.get());
    }

    @Test
    public void linkListIsFetchedAndParsedIntoLinks() {
        // blockingGet holds the test thread until the search finishes, so the assertions see the
        // parsed list.
        List<Link> links = linkSearch().search(backend.url() + "/links").blockingGet();

        // The served list has 13 entries. Entry 0's URL is built on the running server's address,
        // and entry 2 shows that a plain value such as "60" is kept word for word in the url
        // field.
        assertEquals(13, links.size());
        assertEquals("signin", links.get(0).identifier);
        assertEquals(backend.url() + "/signin/", links.get(0).url);
        assertEquals("otpresendtime", links.get(2).identifier);
        assertEquals("60", links.get(2).url);
    }

    @Test
    public void failedFetchGivesAnEmptyList() {
        // A path the server lacks yields an empty list, not an error: the failure is absorbed
        // inside the search.
        assertEquals(0, linkSearch().search(backend.url() + "/missing").blockingGet().size());
    }
}
