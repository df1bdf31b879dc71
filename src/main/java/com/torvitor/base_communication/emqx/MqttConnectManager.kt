/*
 * Holds one shared MqttConnectionClient in a process-wide object and passes connection, subscribe,
 * send and listener calls through to it. Each call uses a safe call on the client, so before init
 * sets it those calls do nothing, and the get methods still return a listener that was never
 * registered. init must run before the other calls. The get methods turn caller lambdas into
 * listener objects, which callers keep so they can remove them later. The sendMessage overloads
 * turn SendMessageInfo pairs into MQTT v5 user properties.
 */
package com.torvitor.base_communication.emqx

import android.app.Activity
import android.os.SystemClock

import com.torvitor.base_communication.data.AppServerCommunicationImp
import com.torvitor.base_communication.data.AppServerCommunicationState
import com.torvitor.base_communication.data.AppServerConnectStateImp
import com.torvitor.base_communication.data.AppServerConnectionConfig

import org.eclipse.paho.mqttv5.common.MqttException
import org.eclipse.paho.mqttv5.common.packet.UserProperty

object MqttConnectManager {
    /**
     * Null until init runs, and replaced on each later init call.
     */
    var mqttConnectionClient: MqttConnectionClient? = null

    /**
     * 初始化MQTT客户端，未连接时重置
     */
    fun init(activity: Activity?, data: AppServerConnectionConfig?) {
        mqttConnectionClient = MqttConnectionClient.getInstance(
            activity, data
        )
        // Reset is called only on a client that is not connected, so calling init again while
        // connected leaves the live client as it is.
        if (mqttConnectionClient != null && !mqttConnectionClient!!.isConnected) {
            mqttConnectionClient?.reset()
        }
    }


    fun connectMqtt() {
        mqttConnectionClient?.connect()
        // Blocks the calling thread for 200 ms after connect is requested, even when no client
        // exists.
        SystemClock.sleep(200)
    }

    fun connectMqtt(appServerConnectStateImp: AppServerConnectStateImp) {
        // The listener is added before connect runs, so it is already registered when connect
        // starts.
        addConnectStateListener(appServerConnectStateImp)
        mqttConnectionClient?.connect()
        SystemClock.sleep(200)
    }

    /**
     * Any MqttException from the client's reconnect goes to the caller; with no client the call
     * does nothing.
     */
    @Throws(MqttException::class)
    fun reconnectMqtt() {
        mqttConnectionClient?.reconnect()
    }


    /**
     * Updated only by listeners made in getConnectStates, not by ones added through
     * addConnectStateListener.
     */
    private var connectStates: AppServerCommunicationState? = null

    /**
     * 监听MQTT连接状态，并记录最新状态
     */
    fun getConnectStates(mConnectStatesListener: (AppServerCommunicationState) -> Unit): AppServerConnectStateImp {
        // Each call adds a new listener and returns it, for removeConnectStateListener when the
        // caller closes.
        val listener = object : AppServerConnectStateImp {
            override fun appServerCommunicationStateChange(appServerCommunicationState: AppServerCommunicationState) {
                // The state is stored before the caller's lambda runs, so the field is current
                // even if the lambda throws.
                connectStates = appServerCommunicationState
                mConnectStatesListener.invoke(appServerCommunicationState)
            }
        }
        mqttConnectionClient?.addAppServerConnectStateImp(listener)
        return listener
    }

    /**
     * 添加MQTT连接状态监听
     */
    fun addConnectStateListener(appServerConnectStateImp: AppServerConnectStateImp) {
        mqttConnectionClient?.addAppServerConnectStateImp(appServerConnectStateImp)
    }

    /**
     * 添加MQTT消息监听
     */
    fun addDataListener(appServerCommunicationImp: AppServerCommunicationImp) {
        mqttConnectionClient?.addAppServerCommunicationImp(appServerCommunicationImp)
    }

    /**
     * 获取MQTT消息
     */
    fun getReceiveData(mReceiveData: (message: String, topic: String) -> Unit): AppServerCommunicationImp {
        return getCommunicationData(mReceiveData, null)
    }

    /**
     * 移除MQTT连接状态监听
     */
    fun removeConnectStateListener(appServerConnectStateImp: AppServerConnectStateImp) {
        mqttConnectionClient?.removeAppServerConnectStateImp(appServerConnectStateImp)
    }

    /**
     * 移除MQTT消息监听
     */
    fun removeDataListener(appServerCommunicationImp: AppServerCommunicationImp) {
        mqttConnectionClient?.removeAppServerCommunicationImp(appServerCommunicationImp)
    }

    /**
     * 获取MQTT发送消息
     */
    fun getSendData(mSendMessage: ((String) -> Unit)?): AppServerCommunicationImp {
        return getCommunicationData(null, mSendMessage)
    }

    /**
     * 获取MQTT消息
     */
    private fun getCommunicationData(
        mReceiveData: ((message: String, topic: String) -> Unit)?,
        mSendMessage: ((String) -> Unit)?
    ): AppServerCommunicationImp {
        // Each call registers a separate listener and returns it, for removeDataListener when the
        // caller closes. getReceiveData and getSendData each fill only one side and leave the
        // other callback null.
        val listener = object : AppServerCommunicationImp {
            override fun appServerCommunicationReceive(message: String, topic: String) {
                try {
                    // Exceptions from the receive lambda are caught and dropped here, so they
                    // never leave this method; the send callback below has no such guard.
                    mReceiveData?.invoke(message, topic)
                } catch (_: Exception) {
                }
            }

            override fun appServerCommunicationSend(message: String) {
                mSendMessage?.invoke(message)
            }
        }
        mqttConnectionClient?.addAppServerCommunicationImp(listener)
        return listener
    }

    /**
     * 发送MQTT消息
     */
    fun sendMessage(str: String, topic: String) {
        mqttConnectionClient?.sendMessage(str, topic)
    }

    /**
     * 发送MQTT消息
     */
    fun sendMessage(str: String, topic: String, mapData: List<SendMessageInfo>) {
        // Each SendMessageInfo becomes one UserProperty in list order; duplicate keys stay as
        // separate entries, and an empty list gives no properties.
        val userProperties = ArrayList<UserProperty>()
        mapData.forEach { message_info ->
            userProperties.add(UserProperty(message_info.userKey, message_info.userValue))
        }
        mqttConnectionClient?.sendMessage(
            str, topic,userProperties
        )
    }

    /**
     * 发送MQTT消息
     */
    fun sendMessage(str: ByteArray, topic: String, mapData: List<SendMessageInfo>) {
        // Same conversion as the String overload, but the payload is passed on as raw bytes.
        val userProperties = ArrayList<UserProperty>()
        mapData.forEach { message_info ->
            userProperties.add(UserProperty(message_info.userKey, message_info.userValue))
        }
        mqttConnectionClient?.sendMessage(
            str, topic, userProperties
        )
    }

    /**
     * 订阅MQTT
     */
    fun subScribe(topic: String) {
        // Subscribes with QoS 0 by default.
        subScribe(topic, 0)
    }

    /**
     * 订阅MQTT
     */
    fun subScribe(topic: String, qos: Int) {
        mqttConnectionClient?.subScribe(topic, qos)

    }

    /**
     * 取消订阅MQTT
     */
    fun unSubScribe(topic: String) {
        mqttConnectionClient?.unSubScribe(topic)
    }

    /**
     * 订阅MQTT
     */
    fun subScribeArray(topic: Array<String>) {
        mqttConnectionClient?.subScribeArray(topic)
    }

    /**
     * 断开MQTT
     */
    fun disconnect() {
        // Disconnects and resets only a connected client; an unconnected one is left unchanged
        // here.
        if (mqttConnectionClient != null && mqttConnectionClient!!.isConnected) {
            mqttConnectionClient?.disconnect()
            mqttConnectionClient?.reset()
        }
    }


    /**
     * 是否已经连接MQTT了
     */
    fun mqttHaveConnect(): Boolean {
        // Reports false both when init has not run and when the client is not connected.
        return mqttConnectionClient != null && mqttConnectionClient!!.isConnected
    }
}
