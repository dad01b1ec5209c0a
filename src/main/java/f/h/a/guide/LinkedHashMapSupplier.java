/*
 * Supplies a new, empty LinkedHashMap on every call; the presenter passed to the constructor is
 * ignored.
 */
package f.h.a.guide;

import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

public class LinkedHashMapSupplier implements Callable<LinkedHashMap<String, String>> {

    public LinkedHashMapSupplier(GuidePresenter presenter) {

    }

    @Override
    public LinkedHashMap<String, String> call() throws Exception {
        return new LinkedHashMap<>();
    }
}
