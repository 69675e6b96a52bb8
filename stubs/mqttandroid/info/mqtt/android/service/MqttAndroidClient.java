// Stand-in for the Android MQTT service client, written from this app's calls: hands each call on to Paho's MqttAsyncClient and delivers results and messages on the main thread.
package info.mqtt.android.service;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttAndroidClient {

    private final Context context;
    /**
     * There is no bound Android service as in the library: the Paho client lives in this process,
     * and its connection ends with it.
     */
    private final MqttAsyncClient client;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile MqttCallback callback;
    private Notification foregroundNotification;

    public MqttAndroidClient(Context context, String serverURI, String clientId) {
        this.context = context;
        try {
            client = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
        } catch (MqttException e) {
            // A malformed server URI fails here, at construction, wrapped in
            // IllegalArgumentException; the library's client only stores the URI and reports such
            // errors later.
            throw new IllegalArgumentException(e);
        }
        client.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                main.post(() -> {
                    if (callback != null) callback.connectionLost(cause);
                });
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                main.post(() -> {
                    try {
                        if (callback != null) callback.messageArrived(topic, message);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                });
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                main.post(() -> {
                    if (callback != null) callback.deliveryComplete(token);
                });
            }
        });
    }

    public Context getContext() {
        return context;
    }

    /** There is no service here to run in the foreground; the notification is only kept. */
    public void setForegroundService(Notification notification) {
        foregroundNotification = notification;
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public void setCallback(MqttCallback callback) {
        this.callback = callback;
    }

    public IMqttToken connect(MqttConnectOptions options) throws MqttException {
        Token token = new Token(null, null);
        token.inner = client.connect(options, null, token);
        return token;
    }

    public IMqttDeliveryToken publish(String topic, MqttMessage message) throws MqttException {
        return client.publish(topic, message);
    }

    public IMqttToken subscribe(String topic, int qos, Object userContext, IMqttActionListener listener) throws MqttException {
        Token token = new Token(userContext, listener);
        token.inner = client.subscribe(topic, qos, null, token);
        return token;
    }

    public IMqttToken unsubscribe(String topic, Object userContext, IMqttActionListener listener) throws MqttException {
        Token token = new Token(userContext, listener);
        token.inner = client.unsubscribe(topic, null, token);
        return token;
    }

    public IMqttToken disconnect() throws MqttException {
        Token token = new Token(null, null);
        token.inner = client.disconnect(null, token);
        return token;
    }

    /** The token the app holds: its action callback, set after the call returns, is run on the main thread. */
    private class Token implements IMqttToken, IMqttActionListener {
        volatile IMqttToken inner;
        private volatile IMqttActionListener actionCallback;
        private volatile Object userContext;

        Token(Object userContext, IMqttActionListener listener) {
            this.userContext = userContext;
            this.actionCallback = listener;
        }

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            main.post(() -> {
                if (actionCallback != null) actionCallback.onSuccess(this);
            });
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            main.post(() -> {
                if (actionCallback != null) actionCallback.onFailure(this, exception);
            });
        }

        @Override
        public void waitForCompletion() throws MqttException {
            inner.waitForCompletion();
        }

        @Override
        public void waitForCompletion(long timeout) throws MqttException {
            inner.waitForCompletion(timeout);
        }

        @Override
        public boolean isComplete() {
            return inner != null && inner.isComplete();
        }

        @Override
        public MqttException getException() {
            return inner == null ? null : inner.getException();
        }

        @Override
        public void setActionCallback(IMqttActionListener listener) {
            actionCallback = listener;
        }

        @Override
        public IMqttActionListener getActionCallback() {
            return actionCallback;
        }

        @Override
        public IMqttAsyncClient getClient() {
            return client;
        }

        @Override
        public String[] getTopics() {
            return inner == null ? null : inner.getTopics();
        }

        @Override
        public void setUserContext(Object userContext) {
            this.userContext = userContext;
        }

        @Override
        public Object getUserContext() {
            return userContext;
        }

        @Override
        public int getMessageId() {
            return inner == null ? 0 : inner.getMessageId();
        }

        @Override
        public int[] getGrantedQos() {
            return inner == null ? null : inner.getGrantedQos();
        }

        @Override
        public boolean getSessionPresent() {
            return inner != null && inner.getSessionPresent();
        }

        @Override
        public MqttWireMessage getResponse() {
            return inner == null ? null : inner.getResponse();
        }
    }
}
