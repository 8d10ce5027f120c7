/*
 * Holds device and version identifiers as plain strings. There is one shared instance, from
 * App.getDeviceParams, so a value set by one caller is seen by all.
 */
package com.quavizo.app;

/**
 * 设备参数，请求时按需填充并缓存
 */
public class DeviceParams {
    /**
     * Every field starts null and stays null until its setter is called.
     */
    private String mac;
    private String imei;
    private String ip;
    private String androidId;
    private String oaid;
    private String deviceId;
    private String tsDeviceVersion;
    private String tsDeviceVersionCode;
    private String tsDeviceBrand;
    private String tsDeviceModel;

    public String getMac() {
        return mac;
    }

    /**
     * Each setter stores its value as given, with no check or trimming, and null is accepted.
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getTsDeviceVersion() {
        return tsDeviceVersion;
    }

    public void setTsDeviceVersion(String tsDeviceVersion) {
        this.tsDeviceVersion = tsDeviceVersion;
    }

    public String getTsDeviceVersionCode() {
        return tsDeviceVersionCode;
    }

    public void setTsDeviceVersionCode(String tsDeviceVersionCode) {
        this.tsDeviceVersionCode = tsDeviceVersionCode;
    }

    public String getTsDeviceBrand() {
        return tsDeviceBrand;
    }

    public void setTsDeviceBrand(String tsDeviceBrand) {
        this.tsDeviceBrand = tsDeviceBrand;
    }

    public String getTsDeviceModel() {
        return tsDeviceModel;
    }

    public void setTsDeviceModel(String tsDeviceModel) {
        this.tsDeviceModel = tsDeviceModel;
    }
}
