/*
 * Checks a fetched link list before it is saved: the sign-in, self-care and Dailymotion entries
 * must each form a valid URL once a trailing slash is added. Only a list that passes every check
 * is stored through AppPreferences. It also forwards a stream's first CDN host to the search use
 * case.
 */
package app.settings;

import android.text.TextUtils;

import app.model.Link;
import app.usecase.CategoryUseCase;
import app.usecase.SearchUseCase;
import app.media.model.StreamInfo;

import io.reactivex.SingleSource;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class LinkValidator {

    public SearchUseCase api;
    public CategoryUseCase settings;

    public LinkValidator(SearchUseCase api, CategoryUseCase settings) {
        this.api = api;
        this.settings = settings;
    }

    /**
     * Uses only the first CDN host. An empty host list throws before search is called.
     */
    public SingleSource fetchFirstContent(StreamInfo stream) {
        return api.search(stream.cdnHosts.get(0));
    }

    public final String appendSlash(String signupLink) {

        if (!TextUtils.isEmpty(signupLink)) {
            String last = signupLink.substring(signupLink.length() - 1);
            if (!last.equals("/")) {
                signupLink += "/";
            }
        }
        return signupLink;
    }

    // Throws if any of the required links is not a valid URL; stores the list otherwise.
    public final void validateLinks(List<Link> linkList) throws MalformedURLException {
        // A missing key gives "" and new URL("") throws MalformedURLException, so a list lacking
        // any required link is rejected. setLink runs only after all three checks pass, so nothing
        // is stored on failure.
        String signIn = appendSlash(AppPreferences.INSTANCE.getLink(linkList, AppPreferences.INFORMATION_KEY_SIGNIN_API_BASE_URL));
        new URL(signIn);

        String selfCare = appendSlash(AppPreferences.INSTANCE.getLink(linkList, AppPreferences.INFORMATION_KEY_SELFCARE));
        new URL(selfCare);

        String dailyMotion = appendSlash(AppPreferences.INSTANCE.getLink(linkList, AppPreferences.INFORMATION_KEY_DAILYMOTION));
        new URL(dailyMotion);

        AppPreferences.INSTANCE.setLink(linkList);
    }
}
