/*
 * Java-serializable bean pairing a chain outlet's name, address, area and phone with one goods
 * record's price, stock, storage alarm value and two goods ids. Each field is reachable only
 * through its getter and setter.
 */
package com.torvitor.pinsdoctor.component.prescription.viewmodel;

import java.io.Serializable;

public class GoodMedicineInfo implements Serializable {

    private String chain_name;
    private String chain_address;
    private String area_info;
    private String chain_phone;
    /**
     * Price, stock and the storage alarm are plain ints with no checks; the setters accept any
     * value, negatives included, and nothing here compares stock with the alarm value.
     */
    private int goods_price;
    private int goods_storage_alarm;
    private int stock;

    private int goods_id;
    private int goods_commonid;

    public String getChain_name() {
        return chain_name;
    }

    public void setChain_name(String chain_name) {
        this.chain_name = chain_name;
    }

    public String getChain_address() {
        return chain_address;
    }

    public void setChain_address(String chain_address) {
        this.chain_address = chain_address;
    }

    public String getArea_info() {
        return area_info;
    }

    public void setArea_info(String area_info) {
        this.area_info = area_info;
    }

    public String getChain_phone() {
        return chain_phone;
    }

    public void setChain_phone(String chain_phone) {
        this.chain_phone = chain_phone;
    }

    public int getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(int goods_price) {
        this.goods_price = goods_price;
    }

    public int getGoods_storage_alarm() {
        return goods_storage_alarm;
    }

    public void setGoods_storage_alarm(int goods_storage_alarm) {
        this.goods_storage_alarm = goods_storage_alarm;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getGoods_commonid() {
        return goods_commonid;
    }

    public void setGoods_commonid(int goods_commonid) {
        this.goods_commonid = goods_commonid;
    }
}
