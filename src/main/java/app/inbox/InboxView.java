package app.inbox;

import f.e.a.c.e_2;

/**
 * Marker type tying the inbox presenter to its view.
 */
public interface InboxView extends e_2 {}
