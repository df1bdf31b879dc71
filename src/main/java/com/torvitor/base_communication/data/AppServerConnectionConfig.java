package com.torvitor.base_communication.data;

/**
 * Plain holder of connection settings. Fields are public, and each constructor sets only some of
 * them, leaving the rest at their defaults.
 */
public class AppServerConnectionConfig {
    /**
     * mqtt服务器地址
     */
    public String brokerUrl;
    public String username;
    public String password;
    /**
     * 客户id
     */
    public String clientId;
    /**
     * 重连间隔时间
     */
    public int reconnectTime = 0;
    /**
     * 环境数
     */
    public String environmentCode = "";
    /**
     * 是否自动重连
     */
    public boolean reconnect = false;

    /**
     * 默认构造方法
     */
    public AppServerConnectionConfig() {
    }

    /**
     * 构造方法
     *
     * @param brokerUrl mqtt服务器地址
     * @param clientId  客户端id
     * @param username  用户名
     * @param password  密码
     */
    public AppServerConnectionConfig(String brokerUrl, String clientId, String username, String password) {
        this.brokerUrl = brokerUrl;
        this.username = username;
        this.password = password;
        this.clientId = clientId;
        this.reconnect = false;
    }

    /**
     * 构造方法
     *
     * @param clientId  客户端id
     * @param username  用户名
     * @param password  密码
     */
    public AppServerConnectionConfig(String clientId,String username, String password) {
        // brokerUrl stays null here, so this form only suits callers that set it afterwards.
        // Auto-reconnect is turned on.
        this.username = username;
        this.password = password;
        this.clientId = clientId;
        this.reconnect = true;
    }

    /**
     * 构造方法
     *
     * @param brokerUrl     mqtt服务器地址
     * @param username      用户名
     * @param password      密码
     * @param reconnectTime 重连间隔时间
     * @param environmentCode    环境数
     */
    public AppServerConnectionConfig(String brokerUrl, String username, String password, int reconnectTime, String environmentCode) {
        // clientId stays null in this constructor and the next one.
        this.brokerUrl = brokerUrl;
        this.username = username;
        this.password = password;
        this.reconnectTime = reconnectTime;
        this.environmentCode = environmentCode;
        this.reconnect = false;
    }

    /**
     * 构造方法
     *
     * @param brokerUrl     mqtt服务器地址
     * @param username      用户名
     * @param password      密码
     * @param reconnectTime 重连间隔时间
     * @param environmentCode    环境数
     */
    public AppServerConnectionConfig(String brokerUrl, String username, String password, int reconnectTime, String environmentCode, boolean reconnect) {
        this.brokerUrl = brokerUrl;
        this.username = username;
        this.password = password;
        this.reconnectTime = reconnectTime;
        this.environmentCode = environmentCode;
        this.reconnect = reconnect;
    }

    /**
     * 获取配置副本
     */
    public AppServerConnectionConfig getAppServerConnectionConfig() {
        // The copy keeps only brokerUrl, clientId, username and password. In it, reconnectTime is
        // 0, environmentCode is empty and reconnect is false.
        return new AppServerConnectionConfig(brokerUrl, clientId, username, password);
    }

}
