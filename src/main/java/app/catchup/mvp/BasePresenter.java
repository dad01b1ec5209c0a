/*
 * Base for content presenters: holds the profile use case and one CompositeDisposable that
 * subclasses fill on load and clear to cancel pending work.
 */
package app.catchup.mvp;

import app.media.model.StreamInfo;
import app.usecase.ProfileUseCase;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePresenter<V extends ContentView> extends app.arch.mvp.base.BasePresenter<V> {
	public ProfileUseCase dataManager;
	public final CompositeDisposable disposables = new CompositeDisposable();

	public abstract void load(StreamInfo streamInfo);

	public void clearSubscriptions() {
		disposables.clear();
	}

	public BasePresenter(ProfileUseCase dataManager) {
		this.dataManager = dataManager;
	}
}
