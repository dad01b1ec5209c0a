package app.login;

import f.e.a.c.e_2;

/**
 * Marker type for reset step 2.
 */
public interface ResetPasswordStep2View extends e_2 {}
