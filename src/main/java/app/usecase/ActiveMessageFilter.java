/*
 * Stateless RxJava predicate, shared through INSTANCE, that keeps only LiveContent items whose
 * recordable flag is true.
 */
package app.usecase;

import app.media.model.LiveContent;

public final class ActiveMessageFilter implements io.reactivex.functions.Predicate {

    public static final ActiveMessageFilter INSTANCE = new ActiveMessageFilter();

    private ActiveMessageFilter() {
    }

    @Override
    public final boolean test(Object obj) {
        return ((LiveContent) obj).recordable;
    }

}
