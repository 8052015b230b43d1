/* Stand-in for the ByteDance AppLog SDK's IOaidObserver and its Oaid value (not the real library). */
package com.bytedance.applog;

public interface IOaidObserver {

    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
