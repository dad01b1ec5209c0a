/*
 * Inbox screen view type; adds no methods beyond BaseView.
 */
package app.inbox;

import app.arch.mvp.base.BaseView;

public interface InboxView extends BaseView {}
