/*
 * Concrete, empty presenter over Object views, adding nothing to BasePresenter.
 */
package app.base;

import app.arch.mvp.base.BasePresenter;

public class BasePresenterStub extends BasePresenter<Object> {
}
