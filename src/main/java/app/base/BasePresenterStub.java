package app.base;

import f.e.a.c.a;

/**
 * Presenter bound to no particular view type; it adds nothing of its own.
 */
public class BasePresenterStub extends a<Object> {
}
