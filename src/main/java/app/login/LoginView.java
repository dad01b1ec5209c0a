package app.login;

import f.e.a.c.e_2;

/**
 * Marker type for the login screen.
 */
public interface LoginView extends e_2 {}
