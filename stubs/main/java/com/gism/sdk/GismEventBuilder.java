/* Stand-in for the Gism (UC) tracking SDK's event builders (not the real library): builder calls are recorded in GismSDK.EVENTS. */
package com.gism.sdk;

import android.util.Log;

public class GismEventBuilder {

    public static RegisterEventBuilder onRegisterEvent() {
        String entry = "onRegisterEvent";
        GismSDK.EVENTS.add(entry);
        Log.i("StandIn", "Gism " + entry);
        return new RegisterEventBuilder();
    }

    public static PayEventBuilder onPayEvent() {
        String entry = "onPayEvent";
        GismSDK.EVENTS.add(entry);
        Log.i("StandIn", "Gism " + entry);
        return new PayEventBuilder();
    }

    /** A built event; its text is what GismSDK.onEvent records. */
    public static class Event {
        final String text;

        Event(String text) {
            this.text = text;
        }
    }

    public static class RegisterEventBuilder {
        private boolean success;
        private String type;

        public RegisterEventBuilder isRegisterSuccess(boolean success) {
            String entry = "isRegisterSuccess " + success;
            GismSDK.EVENTS.add(entry);
            Log.i("StandIn", "Gism " + entry);
            this.success = success;
            return this;
        }

        public RegisterEventBuilder registerType(String type) {
            String entry = "registerType " + type;
            GismSDK.EVENTS.add(entry);
            Log.i("StandIn", "Gism " + entry);
            this.type = type;
            return this;
        }

        public Event build() {
            String entry = "build";
            GismSDK.EVENTS.add(entry);
            Log.i("StandIn", "Gism " + entry);
            return new Event("register success=" + success + " type=" + type);
        }
    }

    public static class PayEventBuilder {
        private boolean success;
        private float amount;

        public PayEventBuilder isPaySuccess(boolean success) {
            String entry = "isPaySuccess " + success;
            GismSDK.EVENTS.add(entry);
            Log.i("StandIn", "Gism " + entry);
            this.success = success;
            return this;
        }

        public PayEventBuilder payAmount(float amount) {
            String entry = "payAmount " + amount;
            GismSDK.EVENTS.add(entry);
            Log.i("StandIn", "Gism " + entry);
            this.amount = amount;
            return this;
        }

        public Event build() {
            String entry = "build";
            GismSDK.EVENTS.add(entry);
            Log.i("StandIn", "Gism " + entry);
            return new Event("pay success=" + success + " amount=" + amount);
        }
    }
}
