/*
 * Holds an ActionApi reference in the final field genre.
 */
package app.usecase;

import app.data.api.ActionApi;

public class GenreHolder {

    public final ActionApi genre;

    public GenreHolder(ActionApi actionApi) {
        genre = actionApi;
    }
}
