/*
 * Holds one process-wide MQTT v5 connection built from an AppServerConnectionConfig: getInstance
 * creates it once, initMqttConnectionClient builds the options and the blocking client, and
 * connect() must run before subscribe or publish calls reach the broker. State changes
 * (connecting, connected, disconnected) go to the registered AppServerConnectStateImp listeners.
 * Incoming and delivered payloads go from the shared mqttCallback to the AppServerCommunicationImp
 * listeners. Topics that were subscribed successfully are kept in topicList, whose last entry is
 * the default target of sendMessage(String). disconnect() closes the client and clears the
 * singleton, so the next getInstance builds a fresh object.
 */
package com.torvitor.base_communication.emqx;

import android.content.Context;
import android.util.Log;

import com.torvitor.base_communication.data.AppServerCommunicationImp;
import com.torvitor.base_communication.data.AppServerCommunicationState;
import com.torvitor.base_communication.data.AppServerConnectStateImp;
import com.torvitor.base_communication.data.AppServerConnectionConfig;
import com.torvitor.base_communication.data.CommunicationCallback;
import com.torvitor.base_log.log.LogStorePrinter;
import com.torvitor.pinsdoctor.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.mqttv5.client.IMqttMessageListener;
import org.eclipse.paho.mqttv5.client.IMqttToken;
import org.eclipse.paho.mqttv5.client.MqttCallback;
import org.eclipse.paho.mqttv5.client.MqttClient;
import org.eclipse.paho.mqttv5.client.MqttConnectionOptions;
import org.eclipse.paho.mqttv5.client.MqttDisconnectResponse;
import org.eclipse.paho.mqttv5.client.persist.MemoryPersistence;
import org.eclipse.paho.mqttv5.common.MqttException;
import org.eclipse.paho.mqttv5.common.MqttMessage;
import org.eclipse.paho.mqttv5.common.packet.MqttProperties;
import org.eclipse.paho.mqttv5.common.packet.UserProperty;

/**
 * Process-wide MQTT v5 wrapper around a blocking Paho MqttClient. The listener lists are
 * copy-on-write, topicList is a plain collection with no locking, and the listener lists are read
 * on Paho's callback thread.
 */
public class MqttConnectionClient {
    /**
     * emqx的客户端
     */
    private MqttClient client;
    /**
     * mqtt连接的配置对象 在连接时候需要
     */
    private MqttConnectionOptions conOpt;

    /**
     * Set by the first getInstance call and cleared by disconnect(); while it is set, every
     * getInstance call returns this object.
     */
    private static MqttConnectionClient instance;
    /**
     * 连接状态监听回调方法
     */

    private List<AppServerConnectStateImp> appServerConnectStateImp = new CopyOnWriteArrayList<>();
    /**
     * 连接状态发送成功状态监听回调方法
     */

    private List<AppServerCommunicationImp> appServerCommunicationImp = new CopyOnWriteArrayList<>();
    /**
     * urL服务器
     */
    public String brokerUrl;
    /**
     * 客户id
     */
    public String clientId;
    /**
     * 环境数
     */
    public String environmentCode;
    /**
     * 密码
     */
    public String password;
    /**
     * 用户名
     */
    public String userName;
    /**
     * 上下文
     */
    public Context context;
    /**
     * 是否重连
     */
    public boolean reconnect;
    /**
     * 发送主题集合
     */
    List<String> topicList = new ArrayList<>();

    /**
     * 注册接收消息的监听者
     */
    Map<String, CommunicationCallback> mCommunicationListener = new HashMap<>();

    /**
     * mqtt连接回调
     */
    MqttCallback mqttCallback = new MqttCallback() {

        // Paho calls this when an established connection ends; each state listener then receives
        // disconnected, and with automatic reconnect on, a later connectComplete reports connected
        // again.
        @Override
        public void disconnected(MqttDisconnectResponse disconnectResponse) {
            // 连接断开，可以做重连
            System.out.println("emqx==========disconnected --- "+client.getClientId()+" --- " + disconnectResponse);
            updateLog("emqx==========disconnected --- "+client.getClientId()+" --- " + disconnectResponse);
            // Listeners may add or remove themselves inside these callbacks; the for-each iterates
            // a snapshot of the list.
            if (!appServerConnectStateImp.isEmpty()) {
                for (AppServerConnectStateImp imp : appServerConnectStateImp
                ) {
                    imp.appServerCommunicationStateChange(AppServerCommunicationState.disconnected);
                }
            }
        }

        // Only logs; listeners are not told. The catch swallows anything thrown while building or
        // storing the log line, so nothing escapes back into the library.
        @Override
        public void mqttErrorOccurred(MqttException exception) {
            try {
                // MQTT 客户端出错，可以记录日志
                System.out.println("emqx==========mqtt_exception" + exception.getMessage());
                updateLog("emqx==========mqtt_exception" + exception.getMessage());
            } catch (Exception e) {
            }
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            System.out.println("emqx==========收到消息：" + topic +"------"+ new String(message.getPayload()));
            updateLog("emqx==========收到消息：" + topic +"------"+ new String(message.getPayload()));
            // The payload bytes are decoded with the platform default charset, and the decoded
            // text is passed with its topic to each communication listener.
            String payloadString = new String(message.getPayload());

            if (!appServerCommunicationImp.isEmpty()) {
                for (AppServerCommunicationImp imp : appServerCommunicationImp) {
                    imp.appServerCommunicationReceive(payloadString, topic);
                }
            }
        }

        @Override
        public void deliveryComplete(IMqttToken token) {
            try {
                // token.getMessage() declares MqttException, so the catch covers it; each
                // communication listener receives the sent payload as text through
                // appServerCommunicationSend.
                String payloadString = new String(token.getMessage().getPayload());
                System.out.println("emqx==========已发送消息：" + payloadString);
                if (!appServerCommunicationImp.isEmpty()) {
                    for (AppServerCommunicationImp imp : appServerCommunicationImp) {
                        imp.appServerCommunicationSend(payloadString);
                    }
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

        // Paho calls this after the blocking connect succeeds and after each automatic reconnect
        // (reconnect is then true); both cases report connected.
        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            try {
                System.out.println("emqx==========连接成功：" + reconnect + serverURI);
                updateLog("emqx==========连接成功：" + reconnect + serverURI);
                if (!appServerConnectStateImp.isEmpty()) {
                    for (AppServerConnectStateImp imp : appServerConnectStateImp
                    ) {
                        imp.appServerCommunicationStateChange(AppServerCommunicationState.connected);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Left empty, so AUTH packets from the broker are ignored.
        @Override
        public void authPacketArrived(int reasonCode, MqttProperties properties) {
        }

    };

    /**
     * Private, so instances come only from getInstance.
     */
    private MqttConnectionClient(Context context, AppServerConnectionConfig mqttConnectionConfig) {
        initMqttConnectionClient(context, mqttConnectionConfig);
    }

    /**
     * 初始化mqtt对象，这里使用单例模式
     *
     * @param context                 上下文对象
     * @param appServerConnectionConfig mqtt的配置对象
     * @return MqttConnectionClient mqtt对象
     */
    public static MqttConnectionClient getInstance(Context context, AppServerConnectionConfig appServerConnectionConfig) {
        // Only the first call uses its arguments; later calls return the existing object and
        // ignore a different context or config until disconnect() clears instance.
        if (instance == null) {
            instance = new MqttConnectionClient(context, appServerConnectionConfig);
        }
        return instance;

    }

    /**
     * 初始化mqtt连接
     *
     * @param context                 上下文对象
     * @param appServerConnectionConfig mqtt的配置对象
     */
    public void initMqttConnectionClient(Context context, AppServerConnectionConfig appServerConnectionConfig) {
        // Copies the config into the public fields; a repeated call replaces conOpt and client
        // with new objects and does not disconnect the earlier client.
        this.brokerUrl = appServerConnectionConfig.brokerUrl;
        this.password = appServerConnectionConfig.password;
        this.userName = appServerConnectionConfig.username;
        this.context = context;
        this.reconnect = appServerConnectionConfig.reconnect;
        this.clientId = appServerConnectionConfig.clientId;
        this.environmentCode = appServerConnectionConfig.environmentCode;
        // On the first call, from the constructor, the listener lists are still empty. A failure
        // here then notifies no one, and client stays null until connect() reports it.
        try {
            // 创建MqttClient客户端对象，使用内存模式
            MemoryPersistence persistence = new MemoryPersistence();
            conOpt = new MqttConnectionOptions();
            // 如果密码不为None，则为密码配置
            if (password != null) {
                conOpt.setPassword(password.getBytes());
            }
            // 如果用户名不为None，则为用户名配置
            if (userName != null) {
                conOpt.setUserName(userName);
            }
            // 自动重连
            conOpt.setAutomaticReconnect(this.reconnect);
            // 以清洁状态开始连接
            conOpt.setCleanStart(true);
            // Automatic reconnect follows config.reconnect. The delay bounds set below are 1 and
            // 120 seconds, so retries wait 1, 2, 4 ... 64 seconds and then 120 seconds each time.
            conOpt.setMaxReconnectDelay(7000);
            conOpt.getDebug();
            // 同步保持活跃与发送,单位为秒 如果30秒内连接没反应认为已断开,客户端30秒发一次心跳请求,如果客户端30秒内没有收到响应则认为断开
            conOpt.setKeepAliveInterval(30);
            //自动重连,delay为重连的最小延迟,maxDelay为重连的最大延迟
            conOpt.setAutomaticReconnectDelay(1, 120);
            // Creating the client does not connect it. MemoryPersistence keeps in-flight message
            // state only in memory, and the callback is set here so that events from the first
            // connect already reach mqttCallback.
            client = new MqttClient(brokerUrl, clientId, persistence);
            System.out.println("emqx==========client" + client);
            // 设置MQTT监听并且接受消息
            client.setCallback(mqttCallback);
            conOpt.getDebug();
        } catch (Exception e) {

            // Any failure while building the options or the client lands here and is reported to
            // the existing state listeners as disconnected.
            if (!appServerConnectStateImp.isEmpty()) {
                for (AppServerConnectStateImp imp : appServerConnectStateImp
                ) {
                    imp.appServerCommunicationStateChange(AppServerCommunicationState.disconnected);
                }
            }
        }
    }

    /**
     * 注册要接收的消息
     *
     * @param name     注册消息名称
     * @param listener 回调接口
     */
    public void onNotice(String name, CommunicationCallback<?> listener) {
        // A HashMap put, so a second registration under the same name replaces the first.
        mCommunicationListener.put(name, listener);
    }

    /**
     * 移除指定接收消息
     *
     * @param name
     */
    public void removeOnNotice(String name) {
        mCommunicationListener.remove(name);
    }

    /**
     * 移除全部消息接收
     */
    public void removeAllNotices() {
        mCommunicationListener.clear();
    }

    /**
     * 添加连接状态改变回调接口
     *
     * @param host 接口
     */
    public void addAppServerConnectStateImp(AppServerConnectStateImp host) {
        // The contains check, which uses equals, keeps each listener at most once, so a double
        // registration does not receive every event twice.
        if (!this.appServerConnectStateImp.contains(host)) {
            this.appServerConnectStateImp.add(host);
        }
    }

    /**
     * 移除连接状态改变回调接口
     *
     * @param host 接口
     */
    public void removeAppServerConnectStateImp(AppServerConnectStateImp host) {
        // Removes one listener equal to host; a listener that is not in the list is ignored.
        this.appServerConnectStateImp.remove(host);
    }

    /**
     * 添加MQTT消息发送状态回调接口
     *
     * @param host 接口
     */
    public void addAppServerCommunicationImp(AppServerCommunicationImp host) {
        // Same duplicate guard as for the state listeners.
        if (!this.appServerCommunicationImp.contains(host)) {
            this.appServerCommunicationImp.add(host);
        }
    }

    /**
     * 移除MQTT消息发送状态回调接口
     *
     * @param host 接口
     */
    public void removeAppServerCommunicationImp(AppServerCommunicationImp host) {
        this.appServerCommunicationImp.remove(host);
    }

    /**
     * 重置,清除已有监听
     */
    public void reset() {
        // Clears both listener lists and the local topic record only. Broker subscriptions and the
        // mCommunicationListener map are untouched, and afterwards sendMessage(String) has no
        // default topic.
        this.appServerConnectStateImp.clear();
        this.appServerCommunicationImp.clear();
        this.topicList.clear();
    }

    /**
     * 客户端连接服务器
     */
    public void connect() {
        try {
            // 连接到MQTT服务器
            System.out.println("conOpt" + conOpt);
            // Blocks until the broker answers, and connecting is reported before this call. A
            // null client (after disconnect() or a failed init) is reported as disconnected, as a
            // failed connect is.
            if (!appServerConnectStateImp.isEmpty()) {
                for (AppServerConnectStateImp imp : appServerConnectStateImp
                ) {
                    imp.appServerCommunicationStateChange(AppServerCommunicationState.connecting);
                }
            }
            // Blocks until the broker accepts or rejects the connection; success is reported to
            // listeners by connectComplete, not here.
            client.connect(conOpt);
        } catch (MqttException | NullPointerException e) {
            System.out.println("emqx==========连接异常" + e.getMessage());
            if (!appServerConnectStateImp.isEmpty()) {
                for (AppServerConnectStateImp imp : appServerConnectStateImp
                ) {
                    imp.appServerCommunicationStateChange(AppServerCommunicationState.disconnected);
                }
            }
        }
    }

    /**
     * 使用最后一组连接选项重新连接客户端
     */
    public void reconnect() throws MqttException {
        // Unlike connect(), a failure or a null client is thrown to the caller instead of being
        // reported to listeners.
        client.reconnect();
    }


    /**
     * 获取中间重试连接等待的最小时间,秒为单位,每次失败重试后变为两倍的这个时间，直到达到最大时间。
     */
    public int getAutomaticReconnectMinDelay() {
        // Returns 1 after initMqttConnectionClient, since that method sets the minimum delay to
        // one second.
        return conOpt.getAutomaticReconnectMinDelay();
    }

    /**
     * 设置自动重连
     *
     * @param reconnect 自动重连
     */
    public void setAutomaticReconnect(boolean reconnect) {
        // Null-checked form of setConOptReconnect; the flag is set on conOpt, the same options
        // object that connect() passes to the client.
        if (conOpt != null) {
            conOpt.setAutomaticReconnect(reconnect);
        }
    }

    /**
     * 设置自动重连
     *
     * @param b 根据此标记设置
     */
    public void setConOptReconnect(boolean b) {
        // Same effect as setAutomaticReconnect, but without the conOpt null check.
        conOpt.setAutomaticReconnect(b);
    }

    /**
     * 获取配置项标示
     */
    public boolean getConOptReconnect() {
        // Reads the flag from conOpt, so it reflects the config value and any later
        // setAutomaticReconnect or setConOptReconnect call.
        return conOpt.isAutomaticReconnect();
    }

    /**
     * 订阅主题，参数：订阅主题、服务质量
     *
     * @param topicName 主题
     * @param qos       服务质量
     */
    public void subScribe(String topicName, int qos) {
        // The topic is recorded only after the broker subscription returns without MqttException,
        // and only once, so repeating a subscription keeps the topic's first position in
        // topicList.
        try {
            client.subscribe(topicName, qos);
            if (!topicList.contains(topicName)) {
                topicList.add(topicName);
            }
        } catch (MqttException e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * 订阅多个主题，参数：订阅主题、服务质量
     *
     * @param topicNames 主题列表
     */
    public void subScribeArray(String[] topicNames) {
        // 每个主题的服务质量均为0
        int[] qos_ = new int[topicNames.length];
        // A new int array is zero-filled, so every topic is subscribed with QoS 0; for example,
        // three topics give {0, 0, 0}.
        subScribeArray(topicNames, qos_);
    }

    /**
     * 订阅多个主题，参数：订阅主题、服务质量
     *
     * @param topicNames 主题列表
     * @param qos        服务质量
     */
    public void subScribeArray(String[] topicNames, int[] qos) {
        try {
            client.subscribe(topicNames, qos);
            // Topics are recorded only if the whole subscribe call succeeded; duplicates are
            // skipped, as in subScribe.
            for (String string : topicNames) {
                if (!topicList.contains(string)) {
                    topicList.add(string);
                }
            }
        } catch (MqttException e) {
            System.out.println(e.getMessage());
        }
    }


    /**
     * 订阅主题，参数：订阅主题
     */
    public void subScribe(String topicName) throws MqttException {
        // 订阅主题
        client.subscribe(topicName, 0, new IMqttMessageListener() {
            // This per-subscription listener only writes a log line. The topic is not added to
            // topicList, so sendMessage(String) never targets it, and unlike the other subscribe
            // methods MqttException reaches the caller.
            @Override
            public void messageArrived(String topic, MqttMessage message) {
                LogUtils.log("订阅成功：" + topic);
            }
        });
    }

    /**
     * 取消订阅主题，参数：订阅主题
     */
    public void unSubScribe(String topicName) {
        // topicList is updated only when the broker unsubscribe succeeds.
        try {
            client.unsubscribe(topicName);
            topicList.remove(topicName);
        } catch (MqttException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * 向最后订阅的主题发送消息
     *
     * @param message 消息内容
     */
    public void sendMessage(String message) {
        // Targets the last entry of topicList: after subscribing to A, then B, then A again, the
        // list is [A, B], so the message goes to B.
        if (topicList.isEmpty()) {
            System.out.println("未订阅topic");
            return;
        }
        sendMessage(message, topicList.get(topicList.size() - 1));

    }

    /**
     * 向特定的主题发送消息
     */
    public void sendMessage(String message, String topicName) {
        // Sent at QoS 0 with the platform default charset; a null client throws
        // NullPointerException inside the try, which is only printed as not running.
        MqttMessage mqttMessage = new MqttMessage(message.getBytes());
        mqttMessage.setQos(0);
        try {
            client.publish(topicName, mqttMessage);
        } catch (NullPointerException e) {
            System.out.println("MQTT未运行：" + e.getMessage());
        } catch (MqttException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * 向特定的主题发送消息,用户自定义
     */
    public void sendMessage(byte[] message, String topicName, List<UserProperty> userProperties) {
        // User properties are MQTT v5 key-value pairs carried in the message properties alongside
        // the raw bytes; QoS is fixed at 0.
        MqttMessage mqttMessage = new MqttMessage(message);
        MqttProperties mqttProperties = new MqttProperties();
        mqttProperties.setUserProperties(userProperties);
        mqttMessage.setProperties(mqttProperties);
        mqttMessage.setQos(0);
        try {
            client.publish(topicName, mqttMessage);
        } catch (NullPointerException e) {
            System.out.println("MQTT未运行：" + e.getMessage());
        } catch (MqttException e) {
            System.out.println(e.getMessage());
        }
    }


    /**
     * 向特定的主题发送消息,用户自定义
     */
    public void sendMessage(String message, String topicName, List<UserProperty> userProperties) {
        // Same as the byte-array overload, with the text first encoded in the platform default
        // charset.
        MqttMessage mqttMessage = new MqttMessage(message.getBytes());
        MqttProperties mqttProperties = new MqttProperties();
        mqttProperties.setUserProperties(userProperties);
        mqttMessage.setProperties(mqttProperties);
        mqttMessage.setQos(0);
        try {
            client.publish(topicName, mqttMessage);
        } catch (NullPointerException e) {
            System.out.println("MQTT未运行：" + e.getMessage());
        } catch (MqttException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * 以默认&0的服务质量发布/发送消息
     */
    public void publish(String topic, String msg) {
        publish(topic, msg, 0, false);
    }

    /**
     * 以指定的服务质量发布/发送消息,不保留
     */
    public void publish(String topic, String msg, int qos) {
        // Not retained, so the broker keeps no copy for later subscribers.
        publish(topic, msg, qos, false);
    }

    /**
     * 以指定的服务质量发布/发送消息
     */
    public void publish(String topic, String msg, int qos, boolean retained) {
        try {
            MqttMessage message = new MqttMessage();
            message.setPayload(msg.getBytes());
            message.setRetained(retained);//是否在服务器上保存消息
            message.setQos(qos);

            // Unlike sendMessage, qos and retained come from the caller; failures are only
            // printed, so callers cannot tell whether the publish happened.
            client.publish(topic, message);
        } catch (NullPointerException e) {
            System.out.println("MQTT未运行：" + e.getMessage());
        } catch (MqttException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * 断开客户端与服务器的连接
     */
    public void disconnect() {
        // Auto-reconnect is switched off on conOpt first; a failed disconnect is only printed, so
        // close() still runs and client is set to null.
        try {
            // Listeners and topicList stay on this object; once instance is cleared, the next
            // getInstance builds a new object with empty lists and a new client.
            if (client != null) {
                setAutomaticReconnect(false);
                try {
                    client.disconnect();
                } catch (MqttException e) {
                    System.out.println(e.getMessage());
                }
                client.close();
                // With client null, isConnected returns false, publishing prints the not-running
                // message and connect() reports disconnected.
                client = null;
            }
            // Reached only when close() throws no MqttException. If close fails, both client and
            // instance stay set.
            instance = null;
        } catch (MqttException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * 客户端是否连接到服务器
     */
    public boolean isConnected() {
        // The null check covers the state after disconnect() or a failed init.
        if (client == null) return false;
        return client.isConnected();

    }

    /**
     * 根据通信消息更新log
     *
     * @param message
     */
    private void updateLog(String message) {
        // Each message is stored as a DEBUG event under the tag V4RemoteProgram through the shared
        // LogStorePrinter.
        LogStorePrinter.getInstance().putEvent(message, Log.DEBUG, "V4RemoteProgram");
    }

}
