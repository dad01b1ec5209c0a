package app.login;

import f.e.a.c.e_2;

/**
 * Marker type for reset step 3.
 */
public interface ResetPasswordStep3View extends e_2 {}
