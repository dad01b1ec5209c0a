/*
 * Declares the callback that receives the View that was clicked.
 */
package f.h.a.first;

import android.view.View;

public interface ClickListenerHolder {
    interface OnViewClickListener {
        void onClick(View view);
    }
}
