/*
 * Lists the first-page actions, each carrying an index from 0 to 5 in declaration order.
 */
package f.h.a.first;

public interface FirstPageNavigator {
    enum FirstPageAction {
        LOGIN(0),
        SIGNUP(1),
        TRYON(2),
        NEXT(3),
        START(4),

        BACK_PRESSED(5);

        public int mIndex;

        FirstPageAction(int index) {
            this.mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }
}
