/*
 * One reading as parsed by Gson. device_name keeps the JSON key's spelling so it maps directly,
 * and the adapter shows temp in °C.
 */
package com.dorvalia.lora.models;

public class TempData {

    private String device_name;
    private double temp;

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public double getTemp() {
        return temp;
    }

    public void setTemp(double temp) {
        this.temp = temp;
    }
}
