package app.login;

import f.e.a.c.e_2;

/**
 * Marker type for reset step 1.
 */
public interface ResetPasswordStep1View extends e_2 {}
